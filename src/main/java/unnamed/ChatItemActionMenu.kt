package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.velvoto.crucio.R
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu

/**
 * The long-press menu of a group chat message (AiChatGroupDetailActivity), the group twin of
 * app.menu.DialogMenu: copy, delete and, when [showMenu]'s allowRewind is set, rewind ("回溯").
 * A pick runs DispatchingFunction2 kind 0: copy the message text, or hand the dialog uuid to the
 * delete or the rewind callback (each a (String) function, as GroupDetailLambda).
 */
class ChatItemActionMenu(context: Activity) : CenterPopupMenu(context) {

    @Suppress("UNCHECKED_CAST")
    fun showMenu(
        anchorView: View,
        item: AiChatItemModel.Chat,
        allowRewind: Boolean,
        onDelete: Function1<*, *>,
        onRewind: Function1<*, *>
    ) {
        // Ids equal list positions; rewind is the last, optional entry.
        val items = mutableListOf(
            PopupMenuEntity(0, context.getString(R.string.common_copy)),
            PopupMenuEntity(1, context.getString(R.string.common_delete))
        )
        if (allowRewind) {
            items.add(PopupMenuEntity(2, "回溯"))
        }
        setMenuEntities(items)
        setOnItemClickListener(DispatchingFunction2(this, item, onDelete, onRewind) as (Int, Int) -> Unit)
        // Centred on the anchor, starting at half its height, as DialogMenu shows it.
        showAsDropDown(
            anchorView,
            anchorView.width / 2 - context.resources.getDimensionPixelSize(R.dimen.popup_menu_width) / 2,
            anchorView.height / 2,
            Gravity.CENTER,
            true
        )
    }
}
