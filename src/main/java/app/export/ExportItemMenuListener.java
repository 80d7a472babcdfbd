package app.export;

import android.content.Context;
import android.view.View;

import checks.NullChecks;

import data.ExportItem;

import inflation.PopupMenuInflater;

import listeners.IndexedListener;

import menus.MenuModel;
import menus.PopupHelper;

import support.SharedHolder;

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
        NullChecks.checkParameter("$holder", exportItemViewHolder);
        ExportListAdapter exportListAdapter = this.adapter;
        NullChecks.checkParameter("this$0", exportListAdapter);
        ExportItem exportItem = this.item;
        NullChecks.checkParameter("$item", exportItem);
        Context context = exportItemViewHolder.itemView.getContext();
        SharedHolder popupMenu = new SharedHolder(context, exportItemViewHolder.menuView);
        new PopupMenuInflater(context).inflate(2131558401, (MenuModel) popupMenu.primary);
        // A menu choice goes back to the adapter together with this item.
        popupMenu.callback = new IndexedListener(exportListAdapter, 7, exportItem);
        PopupHelper popupHelper = (PopupHelper) popupMenu.secondary;
        // A second tap while the popup is open does nothing, so the menu is never shown twice.
        if (popupHelper.isShowing()) {
            return;
        }
        // Showing needs an anchor view. A null anchor throws here instead of showing a popup with
        // no position.
        if (popupHelper.anchor == null) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
        popupHelper.show(0, 0, false, false);
    }

}
