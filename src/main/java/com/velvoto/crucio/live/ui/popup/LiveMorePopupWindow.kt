package com.velvoto.crucio.live.ui.popup

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.velvoto.crucio.R
import ui.popup.PopupMenu
import unnamed.PopupMenu2

/**
 * The live room's "more" menu under the top bar's button: share, exit and report, each handed to
 * the [Callback].
 */
class LiveMorePopupWindow(context: Activity) : PopupMenu(context) {

    interface Callback {
        fun onShareClick()
        fun onExitClick()
        fun onReportClick()
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun show(anchor: View) {
        setMenuEntities(
            listOf(
                PopupMenu2.PopupMenuEntity(MENU_SHARE, context.getString(R.string.share)),
                PopupMenu2.PopupMenuEntity(MENU_EXIT, context.getString(R.string.exit)),
                PopupMenu2.PopupMenuEntity(MENU_REPORT, context.getString(R.string.report)),
            )
        )
        setOnItemClickListener { menuId, _ ->
            when (menuId) {
                MENU_SHARE -> callback?.onShareClick()
                MENU_EXIT -> callback?.onExitClick()
                MENU_REPORT -> callback?.onReportClick()
            }
        }
        showAsDropDown(anchor, 0, 0, Gravity.BOTTOM or Gravity.END)
    }

    private companion object {
        const val MENU_SHARE = 0
        const val MENU_EXIT = 1
        const val MENU_REPORT = 2
    }
}
