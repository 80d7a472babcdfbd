/*
 * Opens the saved export behind a snackbar action. It does nothing if the target is null.
 * Otherwise it builds an ACTION_VIEW intent for the Uri as text/plain, grants the viewer read
 * permission, and starts it from the adapter's fragment.
 */
package snack

import android.content.Intent
import android.net.Uri
import android.view.View
import app.export.ExportListAdapter

/** A snackbar action; kind 2 opens the saved export [target] of the adapter [owner] for viewing. */
class ActionListener(private val owner: Any, val kind: Int, private val target: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        val uri = target as Uri? ?: return
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "text/plain")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        (owner as ExportListAdapter).fragment.startActivity(intent)
    }
}
