/*
 * Builds the options menu for a co-writing collection and shows them as a popup menu with centered
 * rows. buildMenuItems reads the signed-in account and the collection's permission flags and adds
 * one entry per allowed action. Each entry carries the fixed integer id from the comment below,
 * which callers can match on.
 */
package unnamed

import android.app.Activity
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.R
import com.velvoto.theme.R as ThemeR

class CooperationPopupMenu(activity: Activity) : PopupMenu3(activity) {
    /**
     * Uses the theme's centered item layout for every row of this menu.
     */
    override fun getItemLayoutId(): Int {
        return ThemeR.layout.v5_popup_menu_item_center
    }

    companion object {
        // Item ids: 0 writers manager, 1 invite, 2 exit, 3 delete, 4 offline, 5 re-online
        fun buildMenuItems(pr: UgcCollectionBean?): List<PopupMenu2.PopupMenuEntity> {
            // A null collection gives an empty menu instead of failing.
            if (pr == null) {
                return listOf()
            }

            val list = mutableListOf<PopupMenu2.PopupMenuEntity>()

            // Only the collection's author sees the writers manager, and only when there is more
            // than one writer; an author whose writerUuids has size 1 gets no entry.
            if ((pr.authorUuid == AuthStore.account.userId) && pr.writerUuids.size > 1) {
                val title = App.getContext().getString(R.string.cooperation_writers_manager)
                list.add(PopupMenu2.PopupMenuEntity(0, title))
            }

            // Invite and exit exclude each other: when invite is allowed, exit is not shown even
            // if allowQuitCoWriting is true.
            if (pr.allowInviteCoWriting) {
                val title = App.getContext().getString(R.string.cooperation_invite)
                list.add(PopupMenu2.PopupMenuEntity(1, title))
            } else if (pr.allowQuitCoWriting) {
                val title = App.getContext().getString(R.string.cooperation_exit)
                list.add(PopupMenu2.PopupMenuEntity(2, title))
            }

            // Delete, offline and re-online are checked separately and added in that order, so
            // entries keep ascending id order.
            if (pr.allowDelete) {
                val title = App.getContext().getString(R.string.ugc_delete_collection)
                list.add(PopupMenu2.PopupMenuEntity(3, title))
            }

            if (pr.allowOffline) {
                val title = App.getContext().getString(R.string.offline_collection)
                list.add(PopupMenu2.PopupMenuEntity(4, title))
            }

            if (pr.allowReOnline) {
                val title = App.getContext().getString(R.string.reOnline_collection)
                list.add(PopupMenu2.PopupMenuEntity(5, title))
            }

            return list
        }
    }
}
