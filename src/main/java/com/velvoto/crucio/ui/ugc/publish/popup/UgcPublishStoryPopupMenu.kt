/*
 * Builds and shows the popup menu used when publishing a story within a collection. Either input
 * may be null. A null collection drops the co-writing entry and a null story drops share, but
 * preview is always added, so the menu is never empty. showPublishMenu installs the entries, maps
 * clicked ids to callbacks that take no arguments, and shows the popup under the anchor.
 */
package com.velvoto.crucio.ui.ugc.publish.popup

import android.app.Activity
import android.view.Gravity
import android.view.View
import unnamed.UgcCollectionBean as UgcCollection
import unnamed.UgcStoryBean
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import ui.popup.PopupMenu as BasePopupMenu
import li.etc.skycommons.view.DimenUtils
import unnamed.PopupMenu2.PopupMenuEntity

class UgcPublishStoryPopupMenu(context: Activity) : BasePopupMenu(context) {

    init {
        adjustContainerWidth(DimenUtils.getDimensionPixelSize(context, R.dimen.ugc_detail_panel_width))
    }

    /**
     * Entries come out in the order co-writing (0), preview (1) and share (2).
     */
    fun buildMenuItems(ugcStoryBean: UgcStoryBean?, ugcCollection: UgcCollection?): MutableList<PopupMenuEntity> {
        val menuItems = mutableListOf<PopupMenuEntity>()

        // A single co-writing entry covers both cases. For example, a collection that allows
        // quitting but not inviting still gets id 0.
        if (ugcCollection?.allowInviteCoWriting == true || ugcCollection?.allowQuitCoWriting == true) {
            App.getContext().getString(R.string.cooperate_write)
                .let {
                    menuItems.add(PopupMenuEntity(0, it))
                }
        }
        App.getContext().getString(R.string.preview)
            .let {
                menuItems.add(PopupMenuEntity(1, it))
            }
        if (ugcStoryBean?.allowShare == true) {
            App.getContext().getString(R.string.share)
                .let {
                    menuItems.add(PopupMenuEntity(2, it))
                }
        }

        return menuItems
    }

    fun showPublishMenu(
        anchorView: View,
        ugcStoryBean: UgcStoryBean?,
        ugcCollection: UgcCollection?,
        onPublishStoryItemClickListener: PublishItemClickListener?
    ) {
        setMenuEntities(buildMenuItems(ugcStoryBean, ugcCollection))

        // Ids are matched by value, so the order of the branches does not need to follow the menu
        // order.
        setOnItemClickListener { id, _ ->
            when (id) {
                0 -> onPublishStoryItemClickListener?.onCooperate()
                2 -> onPublishStoryItemClickListener?.onShare()
                1 -> onPublishStoryItemClickListener?.onPreview()
            }
        }
        show(anchorView, 0, 0, Gravity.BOTTOM)
    }

    interface PublishItemClickListener {
        fun onCooperate()

        fun onShare()

        fun onPreview()
    }

    override fun getMenuLayoutRes() = R.layout.layout_popup_panel
}
