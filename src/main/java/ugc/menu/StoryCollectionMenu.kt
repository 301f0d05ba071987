/*
 * Builds and shows a popup menu of actions for a UGC collection and, when the story allows it, for
 * the story's background image. buildMenuItems turns the collection's allow flags and the story's
 * background state into entries with fixed ids 0 to 4. show hands those entries to the
 * CenterPopupMenu base and routes each click by id through dispatchItemClick to a
 * StoryCollectionMenuListener, so a hidden entry never changes which callback a visible one fires.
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

class StoryCollectionMenu(context: Activity) : CenterPopupMenu(context) {
    companion object {
        @JvmStatic
        fun buildMenuItems(ugcCollection: UgcCollection?, ugcStory: UgcStory?): List<PopupMenu.PopupMenuEntity> {
            // A null collection yields no entries at all, even when the story would allow
            // background edits.
            if (ugcCollection == null) {
                return emptyList()
            }

            val menuItems = mutableListOf<PopupMenu.PopupMenuEntity>()

            if (ugcCollection.allowDelete) {
                menuItems.add(PopupMenu.PopupMenuEntity(0, App.getContext().getString(R.string.st_ugc_delete)))
            }

            if (ugcCollection.allowOffline) {
                menuItems.add(PopupMenu.PopupMenuEntity(1, App.getContext().getString(R.string.st_ugc_offline)))
            }

            if (ugcCollection.allowReonline) {
                menuItems.add(PopupMenu.PopupMenuEntity(2, App.getContext().getString(R.string.st_ugc_reonline)))
            }

            // With no background uuid (null or empty), only id 3 is offered, labelled as adding;
            // otherwise id 3 is labelled as changing and id 4 as removing, so one id serves both
            // add and change.
            if (ugcStory?.allowEditBackgroundImage == true) {
                if (ugcStory.backgroundImageUuid.isNullOrEmpty()) {
                    menuItems.add(PopupMenu.PopupMenuEntity(3, "添加背景"))
                } else {
                    menuItems.add(PopupMenu.PopupMenuEntity(3, "更换背景"))
                    menuItems.add(PopupMenu.PopupMenuEntity(4, "删除背景"))
                }
            }

            return menuItems
        }

        /**
         * Routing ignores index: with only offline allowed, that entry sits at index 0 but carries
         * id 1 and fires onSecondItemClick. Ids 3 and 4 are dropped when the story is null and
         * otherwise pass its uuid.
         */
        private fun dispatchItemClick(listener: StoryCollectionMenuListener?, ugcStory: UgcStory?, id: Int, index: Int) {
            when (id) {
                0 -> listener?.onFirstItemClick()
                1 -> listener?.onSecondItemClick()
                2 -> listener?.onThirdItemClick()
                3 -> ugcStory?.let { story ->
                    listener?.onChangeBackgroundClick(story.uuid)
                }

                4 -> ugcStory?.let { story ->
                    listener?.onRemoveBackgroundClick(story.uuid)
                }
            }
        }
    }

    fun show(
        anchorView: View,
        ugcCollection: UgcCollection?,
        ugcStory: UgcStory?,
        onCollectionItemClickListener: StoryCollectionMenuListener?,
    ) {
        val menuItems = buildMenuItems(ugcCollection, ugcStory)

        setMenuEntities(menuItems)
        setOnItemClickListener { id, index -> dispatchItemClick(onCollectionItemClickListener, ugcStory, id, index) }
        showAt(anchorView, 0, 0, Gravity.BOTTOM)
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.popup_menu_story_collection_item
    }

    /**
     * The first three callbacks answer ids 0, 1 and 2, the delete, offline and re-online entries.
     */
    interface StoryCollectionMenuListener {
        fun onFirstItemClick()
        fun onSecondItemClick()
        fun onThirdItemClick()
        fun onChangeBackgroundClick(storyUuid: String)
        fun onRemoveBackgroundClick(storyUuid: String)
    }
}
