package com.velvoto.crucio.ui.profile.detail.menu

import account.User
import android.app.Activity
import android.view.Gravity
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import li.etc.skycommons.view.ImageLayoutComponent
import li.etc.skywidget.PopupMenuWindow
import popupmenu.BasePopupMenu
import unnamed.User

class ProfilePopupMenu(context: Activity) : BasePopupMenu(context) {
    interface Callback {
        val userBlockClick: (Boolean) -> Unit
        val showReportClick: () -> Unit
    }

    init {
        setPopupWindowWidth(ImageLayoutComponent.getDimensionPixelSize(context, 2131166185))
    }

    fun showMenu(anchorView: View, user: User?, callback: Callback) {
        val actions = mutableListOf<PopupMenuWindow.MenuItem>()
        // Block and unblock items appear only for a logged-in viewer with a known user; the report
        // item is always added.
        if (AuthStore.getInstance().isLoggedIn && user != null) {
            if (user.isBlocked) {
                actions.add(PopupMenuWindow.MenuItem(0, App.context.getString(2131888614)))
            } else {
                actions.add(PopupMenuWindow.MenuItem(1, App.context.getString(2131886248)))
            }
        }
        actions.add(PopupMenuWindow.MenuItem(2, App.context.getString(2131888104)))
        setMenuItems(actions)
        // The click position maps to the item id only by coincidence of order: a logged-in user
        // sees one block item at position 0, so id 1 (block) lands on branch 0 and report on
        // branch 1.
        setItemClickListener { position, _ ->
            when (position) {
                0 -> callback.userBlockClick.invoke(false)
                1 -> callback.userBlockClick.invoke(true)
                2 -> callback.showReportClick.invoke()
            }
        }
        showAtAnchor(anchorView, 0, 0, Gravity.BOTTOM)
    }

    override fun getLayoutId(): Int = 2131559903
}
