/*
 * Shows a popup menu for one UGC story whose first entry, id 0, always offers adding an episode,
 * followed by background-image entries when the story allows them. show builds the entries, gives
 * them to the CenterPopupMenu base and routes each click by id through dispatchItemClick to a
 * StoryMenuListener.
 */
package ugc.menu

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import app.model.ugc.UgcCollection
import app.model.ugc.UgcStory
import ui.popup.PopupMenu
import ui.popup2.CenterPopupMenu

class StoryMenu(context: Activity) : CenterPopupMenu(context) {

    private fun buildMenuItems(ugcStory: UgcStory?, ugcCollection: UgcCollection?): List<PopupMenu.PopupMenuEntity> {
        val menuItems = mutableListOf<PopupMenu.PopupMenuEntity>()

        menuItems.add(PopupMenu.PopupMenuEntity(0, App.getContext().getString(R.string.st_ugc_add_episode)))

        // A missing background uuid (null or empty) gives only id 1, labelled as adding; a present
        // one gives id 1 as changing and id 2 as removing, so onChangeBackgroundClick covers both
        // add and change.
        if (ugcStory?.allowEditBackgroundImage == true) {
            if (ugcStory.backgroundImageUuid.isNullOrEmpty()) {
                menuItems.add(PopupMenu.PopupMenuEntity(1, "添加背景"))
            } else {
                menuItems.add(PopupMenu.PopupMenuEntity(1, "更换背景"))
                menuItems.add(PopupMenu.PopupMenuEntity(2, "删除背景"))
            }
        }

        return menuItems
    }

    fun show(
        anchorView: View,
        ugcStoryBean: UgcStory?,
        ugcCollection: UgcCollection?,
        itemClickCallback: StoryMenuListener?,
    ) {
        val menuItems = buildMenuItems(ugcStoryBean, ugcCollection)

        setMenuEntities(menuItems)
        setOnItemClickListener { id, index -> dispatchItemClick(itemClickCallback, id, index) }
        showAt(anchorView, 0, 0, Gravity.BOTTOM)
    }

    companion object {
        /**
         * The callbacks carry no story uuid, and any id outside 0 to 2 is ignored.
         */
        private fun dispatchItemClick(listener: StoryMenuListener?, id: Int, index: Int) {
            when (id) {
                0 -> listener?.onFirstItemClick()
                1 -> listener?.onChangeBackgroundClick()
                2 -> listener?.onRemoveBackgroundClick()
            }
        }
    }

    interface StoryMenuListener {
        fun onFirstItemClick()
        fun onChangeBackgroundClick()
        fun onRemoveBackgroundClick()
    }
}
