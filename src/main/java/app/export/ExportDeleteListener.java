package app.export;

import android.content.DialogInterface;

import androidx.lifecycle.P_2;

import checks.NullChecks;

import coroutines.CoroutineLauncher;
import coroutines.DispatcherPool;

import data.ExportItem;

/**
 * Handles the delete confirmation for one export.
 */
public final class ExportDeleteListener implements DialogInterface.OnClickListener {
    public final ExportListAdapter adapter;
    public final ExportItem item;

    public ExportDeleteListener(ExportListAdapter adapter, ExportItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ExportListAdapter exportListAdapter = this.adapter;
        NullChecks.checkParameter("this$0", exportListAdapter);
        ExportItem exportItem = this.item;
        NullChecks.checkParameter("$item", exportItem);
        NullChecks.checkParameter("dialogInterface", dialogInterface);
        // The flush job runs on the IO dispatcher, in a scope taken from the adapter's fragment,
        // so disk work stays off the main thread.
        CoroutineLauncher.launch(P_2.g(exportListAdapter.fragment), DispatcherPool.io, 0,
                new ExportFlushJob(exportListAdapter, exportItem, null), 2);
        // The dialog closes right away and does not wait for the job.
        dialogInterface.dismiss();
    }

}
