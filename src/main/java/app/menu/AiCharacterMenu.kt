/*
 * A center popup menu of actions for an AI character that forwards the chosen item to a Listener.
 * Its item list depends on the character's visibility and author.
 */
package app.menu

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.model.CharacterInfo
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu

class AiCharacterMenu(
    context: Activity
) : CenterPopupMenu(context) {
    companion object {
        fun buildItems(aiCharacter: CharacterInfo): List<PopupMenuEntity> {
            val items = mutableListOf<PopupMenuEntity>()

            items.add(PopupMenuEntity(0, "聊天设置"))
            items.add(PopupMenuEntity(1, "重置对话"))
            // The report item is added only when the character is not private and was not authored
            // by the current user. Because it is added last, its id 2 stays equal to its position.
            if (aiCharacter.visibility != "private" && aiCharacter.authorUuid != AuthStore.getInstance().currentUserUuid) {
                items.add(
                    PopupMenuEntity(
                        2, App.context.getString(R.string.report)
                    )
                )
            }

            return items
        }
    }

    fun show(anchorView: View, aiCharacter: CharacterInfo, listeners: Listener?) {
        setMenuEntities(buildItems(aiCharacter))
        // Positions match the ids set in buildItems. With a null listener, clicks do nothing.
        setOnItemClickListener { position, _ ->
            when (position) {
                0 -> {
                    listeners?.onSettings()
                }
                1 -> {
                    listeners?.onReset()
                }
                2 -> {
                    listeners?.report()
                }
            }
        }

        showAsDropDown(
            anchorView,
            0,
            0,
            Gravity.BOTTOM
        )
    }

    override fun getItemLayoutRes(): Int = R.layout.item_popup_menu

    /**
     * These are callbacks for the three menu items. report is reached only when buildItems
     * included that item.
     */
    interface Listener {
        fun onSettings()
        fun onReset()
        fun report()
    }
}
