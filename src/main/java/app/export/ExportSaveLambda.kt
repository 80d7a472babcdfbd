package app.export

import android.os.Build
import data.ExportItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Write the export of [item] to a file, then hand the resulting Uri to the
 * adapter on the main dispatcher. On API 29+ the file is written via
 * [android.content.ContentResolver.insert] to MediaStore (Downloads); on
 * older APIs it writes directly to the public Downloads directory.
 */
suspend fun exportSaveLambda(adapter: ExportListAdapter, item: ExportItem) {
    // An item named "acc" is saved as "acc-export.txt".
    val filename = "${item.name}-export.txt"
    val uri = with(adapter.viewModel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                writeToFile(sensorType = item.sensorType, sessionId = item.id, filename = filename)
        else
                writeToMediaStore(app = adapter.fragment.requireContext(), sensorType = item.sensorType, sessionId = item.id, filename = filename)
    }

    // The Uri is handed to the snackbar action only after the file is written.
    withContext(Dispatchers.Main) {
        ExportSnackbarAction(adapter, uri, null).invoke(this, null)
    }
}
