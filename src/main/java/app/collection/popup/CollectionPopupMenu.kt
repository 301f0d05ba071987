/*
 * Builds a centered popup menu of actions for a collection entry and routes taps back to a
 * caller-supplied listener. showMenu builds the entries from the entry's flags and installs a
 * click handler that maps each entry id to one listener method. It then shows the menu anchored to
 * the given view with zero offsets and Gravity.BOTTOM.
 */
package app.collection.popup

import android.app.Activity
import android.view.Gravity
import android.view.View
import unnamed.AugcCollectionInfoBean as AiInteractiveCollectionInfo
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import ui.popup.PopupMenu.PopupMenuEntity
import ui.popup2.CenterPopupMenu

/**
 * 收藏条目的 popup menu
 */
class CollectionPopupMenu(context: Activity) : CenterPopupMenu(context) {
    override fun getItemLayoutRes() = R.layout.item_simple_popup_menu

    interface OnCollectionItemClickListener {
        fun delete()
        fun onSecondAction()
        fun onThirdAction()
    }

    companion object {
        /**
         * Entries keep fixed ids whatever flags are set: delete is 0, feedback 1 and report 2,
         * added in that order. With only canFeedback true, the list holds one entry with id 1. A
         * null info yields an empty list.
         */
        fun buildMenuItems(info: AiInteractiveCollectionInfo?): List<PopupMenuEntity> {
            if (info == null) {
                return emptyList()
            }
            val menuList = mutableListOf<PopupMenuEntity>()
            if (info.canDelete) {
                val title = App.getContext().getString(R.string.popup_menu_action_delete)
                menuList.add(PopupMenuEntity(0, title))
            }
            if (info.canFeedback) {
                val title = App.getContext().getString(R.string.popup_menu_action_feedback)
                menuList.add(PopupMenuEntity(1, title))
            }
            if (info.canReport) {
                val title = App.getContext().getString(R.string.popup_menu_action_report)
                menuList.add(PopupMenuEntity(2, title))
            }
            return menuList
        }
    }

    /**
     * Dispatches by entry id rather than by row position, so id 1 reaches onSecondAction even when
     * it is the only row. Unknown ids and a null listener do nothing.
     */
    private fun dispatchItemClick(listener: OnCollectionItemClickListener?, id: Int, groupId: Int) {
        when (id) {
            0 -> listener?.delete()
            1 -> listener?.onSecondAction()
            2 -> listener?.onThirdAction()
        }
    }

    fun showMenu(anchorView: View, info: AiInteractiveCollectionInfo?, onCollectionItemClickListener: OnCollectionItemClickListener?) {
        setMenuEntities(buildMenuItems(info))
        setOnItemClickListener { id, groupId ->
            dispatchItemClick(onCollectionItemClickListener, id, groupId)
        }
        showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM)
    }
}
