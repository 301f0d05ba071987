/*
 * Builds and shows a popup menu of actions for a single UGC story. buildMenuItems always adds
 * preview (id 0), then adds share and delete according to the story's flags. showStoryMenu
 * installs those entries, maps clicked ids to listener callbacks that receive the story's uuid,
 * and shows the popup under the anchor.
 */
package com.velvoto.crucio.ui.ugc.detail.tools

import android.app.Activity
import android.view.Gravity
import android.view.View
import unnamed.UgcStoryBean
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import ui.popup.PopupMenu as BasePopupMenu
import li.etc.skycommons.view.DimenUtils
import unnamed.PopupMenu2.PopupMenuEntity

class UgcDetailStoryPopupMenu(context: Activity) : BasePopupMenu(context) {

    init {
        adjustContainerWidth(DimenUtils.getDimensionPixelSize(context, R.dimen.ugc_detail_panel_width))
    }

    /**
     * For example, a story with allowShare false and allowDelete true yields ids 0 and 2, in that
     * order.
     */
    fun buildMenuItems(ugcStoryBean: UgcStoryBean): MutableList<PopupMenuEntity> {
        val menuItems = mutableListOf<PopupMenuEntity>()

        App.getContext().getString(R.string.preview)
            .let {
                menuItems.add(PopupMenuEntity(0, it))
            }
        if (ugcStoryBean.allowShare) {
            App.getContext().getString(R.string.share)
                .let {
                    menuItems.add(PopupMenuEntity(1, it))
                }
        }
        if (ugcStoryBean.allowDelete) {
            App.getContext().getString(R.string.ugc_delete_story)
                .let {
                    menuItems.add(PopupMenuEntity(2, it))
                }
        }

        return menuItems
    }

    fun showStoryMenu(
        anchorView: View,
        ugcStoryBean: UgcStoryBean?,
        onStoryItemClickListener: StoryItemClickListener?
    ) {
        // For a null story, the popup is not shown and its current entries are left unchanged.
        if (ugcStoryBean == null) {
            return
        }

        setMenuEntities(buildMenuItems(ugcStoryBean))

        // The handler captures ugcStoryBean, so every callback reports the uuid of the story
        // passed to this call.
        setOnItemClickListener { id, _ ->
            when (id) {
                0 -> onStoryItemClickListener?.onPreview(ugcStoryBean.uuid)
                1 -> onStoryItemClickListener?.onShare(ugcStoryBean.uuid)
                2 -> onStoryItemClickListener?.onDelete(ugcStoryBean.uuid)
            }
        }
        show(anchorView, 0, 0, Gravity.BOTTOM, true)
    }

    interface StoryItemClickListener {
        fun onPreview(storyUuid: String)

        fun onShare(storyUuid: String)

        fun onDelete(storyUuid: String)
    }

    override fun getMenuLayoutRes() = R.layout.layout_popup_panel
}
