/*
 * Builds a two-entry drop-down menu, themed to the current reading colours. The first entry's
 * label depends on whether the given colour theme is night, and the second is fixed. showPopup
 * acts as a toggle, and item clicks go straight to the caller's listener.
 */
package com.velvoto.crucio.ui.story.popup

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import unnamed.PopupMenu2 as PopupMenu
import com.velvoto.crucio.App
import com.velvoto.crucio.instances.StoryResource
import ui.popup.PopupMenu as BasePopupMenu

/**
 * 正文主题类型：白天/夜间
 */
class ThemePopupMenu(context: Activity) : BasePopupMenu(context) {
    override fun getMenuLayoutRes(): Int {
        return 2131559642
    }

    private fun buildMenuItems(
        isNight: Boolean,
        textColor: Int
    ): List<PopupMenu.PopupMenuEntity> {
        val menuItems = ArrayList<PopupMenu.PopupMenuEntity>()

        // For a night theme the first label uses one string resource, otherwise the other.
        val themeName = if (isNight) {
            App.getContext().getString(2131888154)
        } else {
            App.getContext().getString(2131888155)
        }
        // Entry ids 0 and 1 are what the click listener receives to tell the entries apart.
        menuItems.add(PopupMenu.PopupMenuEntity(0, themeName, null, textColor))

        val shareName = App.getContext().getString(2131887883)
        menuItems.add(PopupMenu.PopupMenuEntity(1, shareName, null, textColor))

        return menuItems
    }

    fun showPopup(
        anchorView: View,
        colorTheme: Int,
        itemClickListener: (Int, Int) -> Unit
    ) {
        // Calling showPopup while the menu is open only closes it, so a tap on the same button
        // opens then closes.
        if (isShowing2) {
            dismiss2()
            return
        }

        // Background and text colours are looked up on each opening, so they follow the current
        // theme.
        setMenuBackgroundColor(StoryResource.ReadingIconColor.getBackgroundColor())
        val textColor = ContextCompat.getColor(context, 2131100757)

        val isNight = StoryResource.isNightColorTheme(colorTheme)
        val menuItems = buildMenuItems(isNight, textColor)
        setOnItemClickListener(itemClickListener)
        setMenuEntities(menuItems)
        showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM)
    }
}
