/*
 * Shows a drop-down menu of actions for a story and reports the chosen action to a listener along
 * with the story's uuid. buildMenuItems chooses entries from the story's permission flags and
 * whether it has a background image, and dispatchStoryClick turns the entry ids 0 to 4 back into
 * listener calls. Those ids must match between the two methods.
 */
package app.ui

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.model.ugc.UgcStory
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu

class StoryMenuPopup(context: Activity) : CenterPopupMenu(context) {

    /**
     * Copy (id 0) is always listed first; share, delete and the background entries depend on the
     * story's flags.
     */
    fun buildMenuItems(ugcStory: UgcStory): List<PopupMenuEntity> {
        val entities = ArrayList<PopupMenuEntity>()
        entities.add(PopupMenuEntity(0, App.getContext().getString(R.string.story_menu_ugc_copy)))
        if (ugcStory.allowShare) {
            entities.add(PopupMenuEntity(1, App.getContext().getString(R.string.story_menu_ugc_share)))
        }
        if (ugcStory.allowDelete) {
            entities.add(PopupMenuEntity(2, App.getContext().getString(R.string.story_menu_ugc_delete)))
        }
        if (ugcStory.allowEditBackgroundImage) {
            // With no background image uuid, only one label is offered under id 3; with one, id 3
            // gets a different label and id 4 is added.
            if (ugcStory.backgroundImageUuid.isNullOrEmpty()) {
                entities.add(PopupMenuEntity(3, "添加本话背景"))
            } else {
                entities.add(PopupMenuEntity(3, "更换本话背景"))
                entities.add(PopupMenuEntity(4, "删除本话背景"))
            }
        }
        return entities
    }

    fun showMenu(anchorView: View, ugcStoryBean: UgcStory?, onStoryItemClickListener: StoryActionListener?) {
        // A null story shows nothing, unlike the collection menu, which still opens with no
        // entries.
        ugcStoryBean ?: return
        setMenuEntities(buildMenuItems(ugcStoryBean))
        // The lambda captures this story, so each callback gets the uuid of the story the menu was
        // opened for.
        setOnItemClickListener { itemId, _ -> dispatchStoryClick(onStoryItemClickListener, ugcStoryBean, itemId) }
        showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM, true)
    }

    interface StoryActionListener {
        fun onCopyClick(storyUuid: String)
        fun onShareClick(storyUuid: String)
        fun onDeleteBackgroundClick(storyUuid: String)
        fun onEditBackgroundClick(storyUuid: String)
        fun onDeleteClick(storyUuid: String)
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.view_comic_item_menu_popup_window_item
    }

    /**
     * Id 3 always goes to onEditBackgroundClick, whichever of its two labels was shown; unknown
     * ids are ignored.
     */
    private fun dispatchStoryClick(actionListener: StoryActionListener?, ugcStoryBean: UgcStory, itemId: Int) {
        when (itemId) {
            0 -> actionListener?.onCopyClick(ugcStoryBean.uuid)
            1 -> actionListener?.onShareClick(ugcStoryBean.uuid)
            2 -> actionListener?.onDeleteClick(ugcStoryBean.uuid)
            3 -> actionListener?.onEditBackgroundClick(ugcStoryBean.uuid)
            4 -> actionListener?.onDeleteBackgroundClick(ugcStoryBean.uuid)
            else -> {
            }
        }
    }
}
