/*
 * Builds and shows a popup menu of actions for a UGC collection. buildMenuItems turns the
 * collection's permission flags into entries tagged with ids 1 to 5. showCollectionMenu installs
 * those entries, sets a click handler that maps each id back to a listener callback, and then
 * shows the popup under the anchor. The ids assigned in buildMenuItems and the ids matched in the
 * click handler must stay in step. A null collection yields an empty entry list, and the popup is
 * still shown.
 */
package com.velvoto.crucio.ui.ugc.detail.tools

import android.app.Activity
import android.view.Gravity
import android.view.View
import unnamed.UgcCollectionBean as UgcCollection
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import ui.popup.PopupMenu as BasePopupMenu
import li.etc.skycommons.view.DimenUtils
import unnamed.PopupMenu2.PopupMenuEntity

class UgcDetailCollectionPopupMenu(context: Activity) : BasePopupMenu(context) {

    init {
        // Sets the popup container width to the ugc_detail_panel_width dimension, in pixels, once
        // at construction and before any menu is shown.
        adjustContainerWidth(DimenUtils.getDimensionPixelSize(context, R.dimen.ugc_detail_panel_width))
    }

    fun showCollectionMenu(
        anchorView: View,
        ugcCollection: UgcCollection?,
        onCollectionItemClickListener: CollectionItemClickListener?
    ) {
        setMenuEntities(buildMenuItems(ugcCollection))

        // A clicked id is matched against the ids assigned in buildMenuItems. An unmatched id does
        // nothing, and a null listener makes every entry a no-op.
        setOnItemClickListener { id, _ ->
            when (id) {
                1 -> onCollectionItemClickListener?.onInvite()
                2 -> onCollectionItemClickListener?.onQuitCoWriting()
                3 -> onCollectionItemClickListener?.onDelete()
                4 -> onCollectionItemClickListener?.onOffline()
                5 -> onCollectionItemClickListener?.onReOnline()
            }
        }
        show(anchorView, 0, 0, Gravity.BOTTOM)
    }

    companion object {
        /**
         * Entries come out in a fixed order: invite or quit, then delete, offline and re-online.
         * For example, a collection allowing invite, quit and delete yields ids 1 and 3 only.
         */
        @JvmStatic
        fun buildMenuItems(ugcCollection: UgcCollection?): List<PopupMenuEntity> {
            if (ugcCollection == null) {
                return emptyList()
            }

            val menuItems = mutableListOf<PopupMenuEntity>()

            // Inviting and quitting co-writing are mutually exclusive
            if (ugcCollection.allowInviteCoWriting) {
                // Labels are resolved through the application context, not the activity passed to
                // the constructor.
                App.getContext().getString(R.string.cooperation_invite)
                    .let {
                        menuItems.add(PopupMenuEntity(1, it))
                    }
            } else if (ugcCollection.allowQuitCoWriting) {
                App.getContext().getString(R.string.cooperation_exit)
                    .let {
                        menuItems.add(PopupMenuEntity(2, it))
                    }
            }
            if (ugcCollection.allowDelete) {
                App.getContext().getString(R.string.ugc_delete_collection)
                    .let {
                        menuItems.add(PopupMenuEntity(3, it))
                    }
            }
            if (ugcCollection.allowOffline) {
                App.getContext().getString(R.string.offline_collection)
                    .let {
                        menuItems.add(PopupMenuEntity(4, it))
                    }
            }
            if (ugcCollection.allowReOnline) {
                App.getContext().getString(R.string.reOnline_collection)
                    .let {
                        menuItems.add(PopupMenuEntity(5, it))
                    }
            }

            return menuItems
        }
    }

    interface CollectionItemClickListener {
        fun onInvite()

        fun onQuitCoWriting()

        fun onDelete()

        fun onOffline()

        fun onReOnline()
    }

    override fun getMenuLayoutRes() = R.layout.layout_popup_panel
}
