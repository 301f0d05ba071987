package unnamed

import android.content.DialogInterface

/**
 * The acknowledge button ("I know") of an info alert (MultiActionClickListener2 19 builds kind 0).
 * The alert closes itself after any button click (AlertDialogController's DISMISS message), so
 * kind 0 has nothing more to do.
 */
class AlertButtonClickListener(private val kind: Byte) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only kind 0 is built; the close is the controller's.
    }
}
