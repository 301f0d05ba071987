/*
 * Shows a four-entry playback speed menu below or beside an anchor view and marks the entry whose
 * code equals the current speed as selected. The host sets speedClickListener first and then calls
 * showSpeedMenu, which fills the items, installs the click handler and shows the popup. Item text
 * uses a color state list, so the selected entry is drawn in a different color from the rest.
 */
package com.velvoto.crucio.ui.videostory.dialog

import android.app.Activity
import android.content.res.ColorStateList
import android.util.StateSet
import android.view.Gravity
import android.view.View
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import com.velvoto.crucio.App
import li.etc.skywidget.PopupMenu

class VideoSpeedPopupMenu(context: Activity) : PopupMenu(context) {

    /**
     * Receives the first click-listener argument from showSpeedMenu; it stays null until the host
     * assigns it, and clicks are then dropped.
     */
    var speedClickListener: ((Int) -> Unit)? = null

    override fun getItemTextColors(): ColorStateList {
        // ColorStateList returns the color of the first state set that matches, so selected items
        // get the resource color and StateSet.NOTHING catches every other state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            StateSet.NOTHING
        )
        val colors = intArrayOf(
            ContextCompat.getColor(App.context, 2131100733),
            -0x1
        )
        return ColorStateList(states, colors)
    }

    override fun getLayoutRes(): Int {
        return 2131559840
    }

    override fun getItemLayoutRes(): Int {
        return 2131559841
    }

    @Dimension(unit = Dimension.SP)
    override fun getItemTextSize(): Int {
        return 13
    }

    fun showSpeedMenu(anchorView: View, speed: Int) {
        // Speed codes 1 to 4 map to 0.5x to 2.0x; a speed outside 1..4 leaves no entry selected.
        // Items are added fastest first.
        val item5: PopupMenu.Item = PopupMenu.Item(4, "2.0x", selected = speed == 4)
        val item4: PopupMenu.Item = PopupMenu.Item(3, "1.5x", selected = speed == 3)
        val item3: PopupMenu.Item = PopupMenu.Item(2, "1.0x", selected = speed == 2)
        val item2: PopupMenu.Item = PopupMenu.Item(1, "0.5x", selected = speed == 1)
        val menuItems: MutableList<PopupMenu.Item> = ArrayList(4)
        menuItems.add(item5)
        menuItems.add(item4)
        menuItems.add(item3)
        menuItems.add(item2)

        setMenuItems(menuItems)
        // Only the first lambda argument, named position, is forwarded; the second argument is
        // ignored.
        setItemClickListener { position: Int, _: Int -> speedClickListener?.invoke(position) }
        showAtAnchor(anchorView, 0, 0, Gravity.TOP or Gravity.RIGHT)
    }

    companion object
}
