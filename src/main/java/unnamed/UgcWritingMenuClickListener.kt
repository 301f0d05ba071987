/*
 * Reacts to a tap on one entry of a dialog's writing menu, choosing the action by menuId. Entry 0
 * asks for confirmation before deleting the dialog. The other entries set pendingDismiss, disable
 * the send bar input and post an OpenEditor navigation event whose first argument is 0, 2 or 1.
 * Every branch then falls through to dismissing the holder.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.setInputEnabled
import com.velvoto.theme.dialog.AppAlertDialog

class UgcWritingMenuClickListener(private val holder: UgcWritingMenuState, private val menuId: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        val holder = this.holder
        when (menuId.toInt()) {
            0 -> {
                // Throws ClassCastException if the holder's callbacks are not a PopupCallback.
                val popupCallback = holder.callbacks as UgcWritingFragment.PopupCallback
                val model = holder.state
                val fragment = popupCallback.fragment
                // The delete runs only if OK is pressed, and Cancel does nothing, yet the holder
                // is dismissed right away and pendingDismiss stays as it was.
                AppAlertDialog.AlertBuilder(fragment.requireActivity())
                    .setMessage(R.string.ugc_editor_dialog_menu_delete_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok) { _, _ -> fragment.deleteDialog(model) }
                    .show()
            }

            1 -> {
                // Set before the dismiss() call at the end of onClick.
                holder.pendingDismiss = true
                val popupCallback = holder.callbacks as UgcWritingFragment.PopupCallback
                val model = holder.state
                val fragment = popupCallback.fragment
                fragment.sendbarBinder.setInputEnabled(false)
                fragment.navigationViewModel.navigationEvent.value =
                    UgcWritingNavigationEvent.OpenEditor(0, model.dialog, model.character.uuid, null)
            }

            2 -> {
                holder.pendingDismiss = true
                val popupCallback = holder.callbacks as UgcWritingFragment.PopupCallback
                val model = holder.state
                val fragment = popupCallback.fragment
                fragment.sendbarBinder.setInputEnabled(false)
                val dialog = model.dialog
                fragment.navigationViewModel.navigationEvent.value =
                    UgcWritingNavigationEvent.OpenEditor(2, dialog, model.character.uuid, dialog.uuid)
            }

            else -> {
                holder.pendingDismiss = true
                val popupCallback = holder.callbacks as UgcWritingFragment.PopupCallback
                val model = holder.state
                val dialog = model.dialog
                val fragment = popupCallback.fragment
                // The anchor is the dialog that follows this one in the current list, if any
                val dialogList = fragment.viewModel.dialogList.value
                val index = dialogList.indexOfFirst { it.dialog.uuid == dialog.uuid }
                // For a list [A, B, C], tapping B (index 1) gives C's uuid. Tapping C finds no
                // entry at index 3 and gives null, and a dialog missing from the list also gives
                // null.
                val nextDialogUuid = if (index >= 0) dialogList.getOrNull(index + 1)?.dialog?.uuid else null
                fragment.sendbarBinder.setInputEnabled(false)
                fragment.navigationViewModel.navigationEvent.value =
                    UgcWritingNavigationEvent.OpenEditor(1, dialog, model.character.uuid, nextDialogUuid)
            }
        }

        // Runs after whichever branch was taken.
        holder.dismiss()
    }
}
