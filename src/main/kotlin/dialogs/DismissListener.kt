/*
 * Ignores which button was pressed; every click only dismisses the dialog.
 */
package dialogs

import android.content.DialogInterface

/** A dialog button's listener; kind 1 only closes the dialog. */
class DismissListener(val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
