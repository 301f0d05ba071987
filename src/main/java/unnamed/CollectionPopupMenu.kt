/*
 * Center-aligned popup menu whose entries come from a collection's permission flags.
 * buildMenuItems adds one PopupMenuEntity for each allowed action, titled from string resources,
 * in the order delete, offline, re-online.
 */
package unnamed

import android.app.Activity
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.theme.R as ThemeR

class CollectionPopupMenu(activity: Activity) : PopupMenu3(activity) {
    override fun getItemLayoutId(): Int {
        return ThemeR.layout.v5_popup_menu_item_center
    }

    companion object {
        /**
         * A null collection gives an empty list. Ids 0, 1 and 2 stay fixed, so an entry's id names
         * its action even when earlier entries are skipped.
         */
        fun buildMenuItems(collectionInfo: AugcCollectionInfoBean?): List<PopupMenuEntity> {
            if (collectionInfo == null) {
                return emptyList()
            }

            val menuList = ArrayList<PopupMenuEntity>()

            if (collectionInfo.allowDelete) {
                val title = App.getContext().getString(R.string.ugc_delete_collection)
                menuList.add(PopupMenuEntity(0, title))
            }

            if (collectionInfo.allowOfflineOnlineCollection) {
                val title = App.getContext().getString(R.string.offline_collection)
                menuList.add(PopupMenuEntity(1, title))
            }

            if (collectionInfo.allowReonlineOnlineCollection) {
                val title = App.getContext().getString(R.string.reOnline_collection)
                menuList.add(PopupMenuEntity(2, title))
            }

            return menuList
        }
    }
}
