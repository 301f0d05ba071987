/*
 * Builds and shows a centered popup of user actions and turns the tapped entry into a callback.
 * showMenu adds block or unblock only when someone is logged in and a user is given, and always
 * adds report. It then sends clicks through dispatchChoice and shows the menu below the anchor.
 * The boolean callback gets true for block and false for unblock, and the unit callback handles
 * report.
 */
package menu

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.user.UserProfile
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import ui.popup.PopupMenu
import ui.popup2.CenterPopupMenu

class UserMenuPopup(context: Activity) : CenterPopupMenu(context) {
    interface MenuCallbacks {
        fun getBooleanCallback(): Function1<Boolean, Unit>
        fun getUnitCallback(): Function0<Unit>
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.item_popup_menu
    }

    /**
     * With a null user or no login, the menu holds only the report entry.
     */
    fun showMenu(anchorView: View, user: UserProfile?, callback: MenuCallbacks) {
        val menuEntities = mutableListOf<PopupMenu.PopupMenuEntity>()
        if (AuthStore.getInstance().isLoggedIn() && user != null) {
            // Only one of block or unblock appears, chosen by the user's current blocked state.
            if (user.blocked) {
                menuEntities.add(
                    PopupMenu.PopupMenuEntity(
                        UNBLOCK_USER_MENU_ID,
                        App.context.getString(R.string.page_user_unblock)
                    )
                )
            } else {
                menuEntities.add(
                    PopupMenu.PopupMenuEntity(
                        BLOCK_USER_MENU_ID,
                        App.context.getString(R.string.page_user_block)
                    )
                )
            }
        }
        menuEntities.add(PopupMenu.PopupMenuEntity(REPORT_USER_MENU_ID, App.context.getString(R.string.page_user_report)))
        setMenuEntities(menuEntities)
        setOnItemClickListener { id, pos -> dispatchChoice(callback, id, pos) }
        show(anchorView, 0, 0, Gravity.BOTTOM)
    }

    companion object {
        /**
         * dispatchChoice matches on these values, so they must stay distinct.
         */
        const val UNBLOCK_USER_MENU_ID: Int = 0
        const val BLOCK_USER_MENU_ID: Int = 1
        const val REPORT_USER_MENU_ID: Int = 2
        /**
         * position is unused, and an id outside the three constants does nothing.
         */
        fun dispatchChoice(callback: MenuCallbacks, choice: Int, position: Int) {
            when (choice) {
                UNBLOCK_USER_MENU_ID -> {
                    callback.getBooleanCallback().invoke(false)
                }
                BLOCK_USER_MENU_ID -> {
                    (callback.getBooleanCallback()).invoke(true)
                }
                REPORT_USER_MENU_ID -> {
                    (callback.getUnitCallback()).invoke()
                }
            }
        }
    }
}
