/*
 * Tells DiffUtil whether two list entries are the same row and whether that row's contents
 * changed, for the item type chosen by kind. Kind 0 compares ExportItem objects and every other
 * kind compares UiSensor objects. Callers must pass items that match the kind, or the casts throw
 * ClassCastException.
 */
package app.export;

import kotlin.jvm.internal.Intrinsics;

import data.ExportItem;

import androidx.recyclerview.widget.DiffUtil;

import app.sensor.model.UiSensor;

public final class ExportDiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public ExportDiffCallback(int kind) {
        super();
        this.kind = kind;

    }

    @Override
    public final boolean areItemsTheSame(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                var oldItem = (ExportItem) o1;
                var newItem = (ExportItem) o2;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Export items match on id alone. An item with the same id but other changed
                // fields counts as the same row, and areContentsTheSame then checks it.
                return oldItem.id == newItem.id;
            }
            default: {
                var oldItem = (UiSensor) o1;
                var newItem = (UiSensor) o2;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Sensors are the same row only when both sensorType and name match; the adapter
                // uses name as the string resource id for the card title.
                if (oldItem.sensorType == newItem.sensorType && oldItem.name == newItem.name)
                    return true;
                return false;
            }
        }

    }

    @Override
    public final boolean areContentsTheSame(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                var oldItem = (ExportItem) o1;
                var newItem = (ExportItem) o2;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Contents depend on ExportItem.equals, so every field that method covers, not
                // only id, decides whether the row is bound again.
                return oldItem.equals(newItem);
            }
            default: {
                var oldItem = (UiSensor) o1;
                var newItem = (UiSensor) o2;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Contents match only when all six display fields compare equal with ==; any
                // single difference makes DiffUtil bind the row again.
                if (oldItem.axes == newItem.axes
                        && oldItem.dataPoints == newItem.dataPoints
                        && oldItem.unit == newItem.unit
                        && oldItem.info == newItem.info
                        && oldItem.color == newItem.color
                        && oldItem.icon == newItem.icon)
                    return true;
                return false;
            }
        }

    }
}
