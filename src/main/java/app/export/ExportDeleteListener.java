/*
 * A dialog button listener that starts a coroutine to run the export flush job for the captured
 * item, then closes the dialog.
 */
package app.export;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import data.ExportItem;

public final class ExportDeleteListener implements DialogInterface.OnClickListener {
    public final ExportListAdapter adapter;
    public final ExportItem item;

    public ExportDeleteListener(ExportListAdapter adapter, ExportItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so any button wired to this listener starts the flush.
        ExportListAdapter exportListAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(exportListAdapter, "this$0");
        ExportItem exportItem = this.item;
        Intrinsics.checkNotNullParameter(exportItem, "$item");
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        // launch returns at once, so the dismiss below is not held up by the IO work. The job
        // belongs to the fragment's lifecycle scope and is cancelled when that lifecycle is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(exportListAdapter.fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, continuation) -> ExportFlushJobKt.exportFlushJob(exportListAdapter, exportItem, continuation));
        dialogInterface.dismiss();
    }

}
