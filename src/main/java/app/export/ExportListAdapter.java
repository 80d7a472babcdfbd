/*
 * A paging adapter that shows each export record as a card. It inflates the card layout, fills in
 * the sensor title, the formatted date and the value count, and attaches a popup menu to the menu
 * icon. Rows are diffed with the ExportItem comparison in DIFF_CALLBACK. The fragment is kept for
 * the listeners that bind creates, which use its lifecycle scope and view.
 */
package app.export;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import binding.CardBinding;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.dravobex.sensor.R;
import com.dravobex.sensor.ui.export.ExportFragment;

import common.DateFormats;

import data.ExportItem;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Iterator;

import app.sensor.model.UiSensor;

import theme.ThemeSettings;

public final class ExportListAdapter extends PagingDataAdapter<ExportItem, RecyclerView.ViewHolder> {
    /**
     * Kind 0 selects the ExportItem comparison, by id for identity and by equals for contents.
     */
    public static final ExportDiffCallback DIFF_CALLBACK = new ExportDiffCallback(0);
    public final ExportFragment fragment;
    public final ExportViewModel viewModel;

    public ExportListAdapter(ExportFragment exportFragment, ExportViewModel exportViewModel) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(exportFragment, "fragment");
        Intrinsics.checkNotNullParameter(exportViewModel, "viewModel");
        this.fragment = exportFragment;
        this.viewModel = exportViewModel;

    }

    @Override // recycler.BaseAdapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExportItemViewHolder exportItemViewHolder = (ExportItemViewHolder) holder;
        ExportItem item = getItem(position);
        // When placeholders are enabled, paging returns null for a row that has not loaded yet.
        // The holder then keeps whatever it showed before until the item arrives and is bound
        // again.
        if (item == null) {
            return;
        }
        // This is a linear search of ThemeSettings.sensors for the first sensor whose type matches
        // the item. If none matches, found ends as null and checkNotNull throws, so every stored
        // sensorType must be in that list.
        Iterator it = ThemeSettings.sensors.iterator();
        Object found;
        do {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
        } while (((UiSensor) found).sensorType != item.sensorType);
        Intrinsics.checkNotNull(found);
        UiSensor sensor = (UiSensor) found;
        View itemView = exportItemViewHolder.itemView;
        String title = itemView.getContext().getString(sensor.name);
        exportItemViewHolder.titleView.setText(title);
        long createdAt = item.createdAt;
        // API 26 and later format the time with java.time in the system zone using the shared
        // formatter. Older versions use SimpleDateFormat in the default zone; for example,
        // createdAt 0 in a UTC zone gives 01.01.1970, 00:00:00.
        String date = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? LocalDateTime.ofInstant(Instant.ofEpochMilli(createdAt), ZoneId.systemDefault()).format(DateFormats.dateTimeFormatter())
                : new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss").format(new Date(createdAt));
        String message = itemView.getContext().getString(R.string.export_item_message, date, Integer.valueOf(item.valueCount));
        exportItemViewHolder.messageView.setText(message);
        // A new listener is made on each bind, so the popup acts on the item this recycled holder
        // shows now and not on an earlier one.
        ExportItemMenuListener menuListener = new ExportItemMenuListener(exportItemViewHolder, this, item);
        exportItemViewHolder.menuView.setOnClickListener(menuListener);
    }

    @Override // recycler.BaseAdapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View viewInflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_export, viewGroup, false);
        MaterialCardView card = (MaterialCardView) viewInflate;
        // i follows the id being checked, so the exception names the first missing child: menu,
        // then message, then title.
        int i = R.id.menuView;
        ImageView menu = ViewBindings.findChildViewById(viewInflate, R.id.menuView);
        if (menu != null) {
            i = R.id.messageView;
            MaterialTextView message = ViewBindings.findChildViewById(viewInflate, R.id.messageView);
            if (message != null) {
                i = R.id.titleView;
                MaterialTextView title = ViewBindings.findChildViewById(viewInflate, R.id.titleView);
                if (title != null) {
                    CardBinding binding = new CardBinding(
                            card,
                            menu,
                            message,
                            title);
                    return new ExportItemViewHolder(binding);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

}
