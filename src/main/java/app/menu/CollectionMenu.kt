package app.menu

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.PopupMenu2.PopupMenuEntity
import ui.popup2.CenterPopupMenu
import unnamed.UgcCollectionBean

/**
 * The short collection detail's "more" menu: the profit lock switch, the co-writer management and
 * the special unlock.
 */
class CollectionMenu(context: Activity) : CenterPopupMenu(context) {

    interface CollectionItemClickListener {
        fun onProfitLockClick()
        fun onManageClick()
        fun onSpecialUnlockClick()
    }

    companion object {
        /** Each action keeps a fixed id (profit lock 0, manage 1, special unlock 2). */
        fun buildMenuItems(collection: UgcCollectionBean): List<PopupMenuEntity> {
            val items = mutableListOf<PopupMenuEntity>()
            // The lock can be switched only where the switch on the page may be used.
            if (collection.allowEditEnableAutoProfitLock) {
                items.add(PopupMenuEntity(0, if (collection.enableAutoProfitLock) "关闭上锁" else "开启上锁"))
            }
            if (collection.isCooperationManager) {
                items.add(PopupMenuEntity(1, App.getContext().getString(R.string.cooperation_writers_manager)))
            }
            items.add(PopupMenuEntity(2, "特殊解锁"))
            return items
        }
    }

    fun show(anchorView: View, collection: UgcCollectionBean, listener: CollectionItemClickListener?) {
        setMenuEntities(buildMenuItems(collection))
        setOnItemClickListener { id, _ ->
            when (id) {
                0 -> listener?.onProfitLockClick()
                1 -> listener?.onManageClick()
                2 -> listener?.onSpecialUnlockClick()
            }
        }
        showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM)
    }
}
