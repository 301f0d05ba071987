/*
 * A popup menu for a single chat message with copy, delete and an optional retain action. Copy is
 * handled here by writing the message text to the clipboard. Delete and retain pass the message
 * uuid to a Listener, which the second show overload builds from two lambdas.
 */
package app.menu

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.chat.RichText
import com.velvoto.crucio.feature.ai.detail.MessageComposite as Composite
import app.util2.SystemBarDimens
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu
import com.velvoto.crucio.base.tools.os.AppInfo

class DialogMenu(context: Activity) :
    CenterPopupMenu(context) {

    fun copyContent(composite: Composite) {
        // Type 1 copies the trimmed text as is, other types are converted from rich text first
        val text = if (composite.character.role == 1) {
            composite.dialog.text?.trim() ?: ""
        } else {
            val content = composite.dialog.text?.trim() ?: ""
            RichText.toPlainText(content)
        }
        val context = App.context
        AppInfo.copyToClipboard(context, text)
    }

    fun buildItems(allowRetain: Boolean): List<PopupMenuEntity> {
        val items = mutableListOf<PopupMenuEntity>()
        val context = App.context

        items.add(PopupMenuEntity(0, context.getString(R.string.common_copy)))
        items.add(PopupMenuEntity(1, context.getString(R.string.common_delete)))
        // The retain item is appended last. With allowRetain false, the list holds only positions
        // 0 and 1, so position 2 can never be clicked.
        if (allowRetain) {
            items.add(PopupMenuEntity(2, "回溯"))
        }

        return items
    }

    fun show(anchorView: View, dialogComposite: Composite, allowRetain: Boolean, listener: Listener) {
        setMenuEntities(buildItems(allowRetain))
        setOnItemClickListener { position, _ ->
            when (position) {
                0 -> copyContent(dialogComposite)
                1 -> listener.onDelete(dialogComposite.dialog.uuid)
                2 -> listener.onRetain(dialogComposite.dialog.uuid)
            }
        }

        // The x offset is half the anchor width minus half the popup_menu_width dimen. For a 300
        // px anchor and a 160 px menu width it is 150 - 80 = 70. The y offset is half the anchor
        // height.
        showAsDropDown(
            anchorView,
            anchorView.width / 2 - SystemBarDimens.getDimenPixelSize(App.context, R.dimen.popup_menu_width) / 2,
            anchorView.height / 2,
            Gravity.CENTER,
            true
        )
    }

    /** The same menu with its two actions given as functions: delete runs [deleteAction], retain [retainAction]. */
    fun show(anchorView: View, dialogComposite: Composite, allowRetain: Boolean, deleteAction: (String) -> Unit, retainAction: (String) -> Unit) {
        show(anchorView, dialogComposite, allowRetain, object : Listener {
            override fun onDelete(dialogUuid: String) = deleteAction(dialogUuid)
            override fun onRetain(dialogUuid: String) = retainAction(dialogUuid)
        })
    }

    override fun getItemLayoutRes(): Int = R.layout.item_popup_menu

    interface Listener {
        fun onDelete(dialogUuid: String)
        fun onRetain(dialogUuid: String)
    }
}
