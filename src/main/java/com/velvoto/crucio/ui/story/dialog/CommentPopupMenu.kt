/*
 * Shows a centred popup menu for one dialog comment, offering Copy unless the item is in error and
 * always offering Report. Each call to showMenu replaces the entries and the click handler. Id 0
 * copies the trimmed text, and id 1 hands the given adapter position to the caller's
 * DeleteListener.
 */
package com.velvoto.crucio.ui.story.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.playback.DialogComposite
import app.util2.SystemBarDimens
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu
import com.velvoto.crucio.base.tools.os.AppInfo

class CommentPopupMenu(context: Activity) : CenterPopupMenu(context) {
    /**
     * Receives the adapter position that was passed to showMenu.
     */
    interface DeleteListener {
        fun delete(adapterPosition: Int)
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.item_story_popup
    }

    /**
     * An item in error gets only the Report entry, id 1.
     */
    private fun buildMenuItems(dialogComposite: DialogComposite): List<PopupMenuEntity> {
        return buildList {
            if (!dialogComposite.isError()) {
                add(PopupMenuEntity(0, App.getContext().getString(R.string.comment_menu_copy)))
            }
            add(PopupMenuEntity(1, App.getContext().getString(R.string.report)))
        }
    }

    private fun copyComment(dialogComposite: DialogComposite) {
        AppInfo.copyToClipboard(App.getContext(), dialogComposite.item.text.trim())
    }

    fun showMenu(anchorView: View, dialogComposite: DialogComposite, adapterPosition: Int, listener: DeleteListener) {
        setMenuEntities(buildMenuItems(dialogComposite))
        setOnItemClickListener { menuId, _ ->
            if (menuId == 0) {
                copyComment(dialogComposite)
            } else if (menuId == 1) {
                // The Report entry is routed to delete(). Any id other than 0 or 1 does nothing.
                listener.delete(adapterPosition)
            }
        }

        // Integer division is used here. For example, an anchor 300 px wide with a 40 px offset
        // gives 150 - 20 = 130, and the y offset is half the anchor's height.
        val xoff = anchorView.width / 2 - SystemBarDimens.getDimenPixelSize(App.getContext(), R.dimen.comment_left_offset) / 2
        showAsDropDown(anchorView, xoff, anchorView.height / 2, Gravity.CENTER, true)
    }
}
