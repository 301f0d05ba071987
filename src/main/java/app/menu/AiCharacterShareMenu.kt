/*
 * A center popup menu offering two fixed share actions for an AI character, dispatched to a
 * non-null Listener.
 */
package app.menu

import android.app.Activity
import android.view.Gravity
import android.view.View
import density.DensityUtils
import app.model.CharacterInfo
import com.velvoto.crucio.R
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu

class AiCharacterShareMenu(
    context: Activity
) : CenterPopupMenu(context) {
    companion object {
        fun buildItems(aiCharacter: CharacterInfo): List<PopupMenuEntity> {
            val items = mutableListOf<PopupMenuEntity>()

            items.add(PopupMenuEntity(0, "分享智能体"))
            items.add(PopupMenuEntity(1, "分享聊天记录"))

            return items
        }
    }

    fun show(anchorView: View, aiCharacter: CharacterInfo, listeners: Listener) {
        setMenuEntities(buildItems(aiCharacter))
        // Position 0 triggers onShareAgent and position 1 triggers onShareChat, matching the order
        // in which buildItems adds the items.
        setOnItemClickListener { position, _ ->
            when (position) {
                0 -> {
                    listeners.onShareAgent()
                }
                1 -> {
                    listeners.onShareChat()
                }
            }
        }

        // The menu is shifted horizontally by dp(-20) relative to the anchor, unlike
        // AiCharacterMenu, which uses a zero x offset.
        showAsDropDown(
            anchorView,
            DensityUtils.dp(-20), 0,
            Gravity.BOTTOM
        )
    }

    override fun getItemLayoutRes(): Int = R.layout.item_popup_menu

    interface Listener {
        fun onShareChat()
        fun onShareAgent()
    }
}
