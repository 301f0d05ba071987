/*
 * Builds and shows a small popup menu for a user profile, offering block or unblock and a report
 * action. showMenu first chooses the entries from the login state and the given user, then
 * installs a click listener that maps each entry id back to the Callback. Finally it shows the
 * popup below the anchor view.
 */
package com.velvoto.crucio.ui.profile.detail.menu

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import li.etc.skycommons.view.ViewUtil
import unnamed.PopupMenu2
import ui.popup2.CenterPopupMenu
import unnamed.UserBean

class ProfilePopupMenu(context: Activity) : CenterPopupMenu(context) {
    /**
     * Receives the menu choices: userBlockClick gets true to block and false to unblock, and
     * showReportClick takes no argument.
     */
    interface Callback {
        val userBlockClick: (Boolean) -> Unit
        val showReportClick: () -> Unit
    }

    init {
        // Fixes the popup container to a width read from a dimension resource when the menu is
        // created.
        adjustContainerWidth(ViewUtil.getDimensionPixelSize(context, 2131166185))
    }

    fun showMenu(anchorView: View, user: UserBean?, callback: Callback) {
        val actions = mutableListOf<PopupMenu2.PopupMenuEntity>()
        // The block or unblock entry appears only for a logged-in viewer and a non-null user;
        // otherwise only the report entry is shown.
        if (AuthStore.getInstance().isLoggedIn && user != null) {
            if (user.isBlocked) {
                actions.add(PopupMenu2.PopupMenuEntity(0, App.context.getString(2131888614)))
            } else {
                actions.add(PopupMenu2.PopupMenuEntity(1, App.context.getString(2131886248)))
            }
        }
        // The report entry is added unconditionally, so the menu always has at least one item.
        actions.add(PopupMenu2.PopupMenuEntity(2, App.context.getString(2131888104)))
        setMenuEntities(actions)
        // The listener gets the clicked item's id: 0 unblocks, 1 blocks, 2 reports.
        setOnItemClickListener { menuId, _ ->
            when (menuId) {
                0 -> callback.userBlockClick.invoke(false)
                1 -> callback.userBlockClick.invoke(true)
                2 -> callback.showReportClick.invoke()
            }
        }
        // Anchors the popup to anchorView with zero offsets and bottom gravity.
        show(anchorView, 0, 0, Gravity.BOTTOM)
    }

    override fun getItemLayoutRes(): Int = 2131559903
}
