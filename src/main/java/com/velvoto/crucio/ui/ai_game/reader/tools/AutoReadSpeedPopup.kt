/*
 * Shows a dropdown of auto-read speeds built from AutoReadProcessor.SPEEDS, drawing the speed
 * stored in AuthStore in white and the rest in the secondary color. Choosing an entry saves its
 * position back to AuthStore and then runs the caller's callback.
 */
package com.velvoto.crucio.ui.ai_game.reader.tools

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.story.story.tools.AutoReadProcessor
import density.DensityUtils
import ui.popup.PopupMenu

class AutoReadSpeedPopup(context: Activity) : PopupMenu(context) {
    override fun onInit() {
        containerLayout.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0xFF03001B.toInt(), 0xFF0F0A38.toInt())
        )
    }

    @Dimension(unit = Dimension.SP)
    override fun getItemTextSize(): Int {
        return 14
    }

    override fun getMenuLayoutRes(): Int {
        return R.layout.ui_popup_menu
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.ui_popup_menu_item
    }

    fun showAt(anchorView: View, clickListener: () -> Unit) {
        val speedStepCurrent = AuthStore.getInstance().autoReadIndex
        val currentFontColor = ContextCompat.getColor(context, R.color.white)
        val speedFontColor = ContextCompat.getColor(context, R.color.foreground_secondary)

        // Each entry's id is its index in SPEEDS and its label is the step plus "x", so a step of
        // 1.5 reads "1.5x".
        val itemMenus = AutoReadProcessor.SPEEDS.mapIndexed { index, step ->
            val textColor = if (index == speedStepCurrent) currentFontColor else speedFontColor
            val menuEntity = PopupMenu.PopupMenuEntity(index, "${step}x", textColor = textColor)
            menuEntity
        }

        // 选中档位并且使生效
        setOnItemClickListener { position: Int, _ ->
            val authStore = AuthStore.getInstance()
            // The clicked position is saved as the speed index, which assumes the menu order
            // matches the order of SPEEDS.
            authStore.autoReadIndex = position
            clickListener.invoke()
        }

        setMenuEntities(itemMenus)
        // The menu drops 5dp below the anchor, with bottom-right gravity.
        showAsDropDown(
            anchorView,
            0,
            DensityUtils.dp2pxInt(5),
            Gravity.BOTTOM or Gravity.RIGHT
        )
    }
}
