package app.export;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import data.ExportItem;

import androidx.appcompat.widget.PopupMenu;

import com.dravobex.sensor.R;

import listeners.IndexedListener;

/**
 * Opens one export's overflow menu from the card's menu icon.
 */
public final class ExportItemMenuListener implements View.OnClickListener {
    public final ExportItemViewHolder holder;
    public final ExportListAdapter adapter;
    public final ExportItem item;

    public ExportItemMenuListener(ExportItemViewHolder holder, ExportListAdapter adapter, ExportItem item) {
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ExportItemViewHolder exportItemViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(exportItemViewHolder, "$holder");
        ExportListAdapter exportListAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(exportListAdapter, "this$0");
        ExportItem exportItem = this.item;
        Intrinsics.checkNotNullParameter(exportItem, "$item");
        Context context = exportItemViewHolder.itemView.getContext();
        PopupMenu popupMenu = new PopupMenu(context, exportItemViewHolder.menuView);
        popupMenu.inflate(R.menu.export_item_menu);
        // A menu choice goes back to the adapter together with this item.
        popupMenu.setOnMenuItemClickListener(new IndexedListener(exportListAdapter, 7, exportItem));
        // A second tap while the popup is open does nothing, so the menu is never shown twice.
        // Showing needs an anchor view. A null anchor throws here instead of showing a popup with
        // no position.
        popupMenu.show();
    }

}
