/*
 * Builds the entries of a popup menu whose items use a centered layout, for a collection and an
 * optional story; each entry's fixed numeric id selects the action, and only actions the beans
 * allow appear.
 */
package unnamed

import android.app.Activity
import com.velvoto.crucio.App
import com.velvoto.crucio.R

class SketchStyleMenu constructor(context: Activity) : PopupMenu3(context) {
    override fun getItemLayoutId(): Int {
        return com.velvoto.theme.R.layout.v5_popup_menu_item_center
    }

    companion object {
        fun buildMenuItems(collection: UgcCollectionBean?, story: UgcStoryBean?): List<PopupMenuEntity> {
            // A null collection yields no entries, even when a story is given.
            if (collection == null) return emptyList()
            val items: ArrayList<PopupMenuEntity> = ArrayList()

            if (collection.allowDelete) {
                items.add(PopupMenuEntity(0, App.getContext().getString(R.string.ugc_delete_collection)))
            }

            if (collection.allowOffline) {
                items.add(PopupMenuEntity(1, App.getContext().getString(R.string.offline_collection)))
            }

            if (collection.allowReOnline) {
                items.add(PopupMenuEntity(2, App.getContext().getString(R.string.reOnline_collection)))
            }

            if (story != null && story.allowEditBackgroundImage) {
                // When the story has no background (null or empty uuid), id 3 offers to add one;
                // otherwise id 3 changes it and id 4 removes it.
                if (story.backgroundImageUuid == null || story.backgroundImageUuid?.isEmpty() == true) {
                    items.add(PopupMenuEntity(3, "添加背景"))
                } else {
                    items.add(PopupMenuEntity(3, "更换背景"))
                    items.add(PopupMenuEntity(4, "删除背景"))
                }
            }

            return items
        }
    }
}
