/*
 * Popup menu with a centered item layout, 15sp item text and 30dp horizontal padding. Its
 * container is widened only when the widest item needs more than 140dp.
 */
package ui.popup2

import android.app.Activity
import androidx.annotation.Dimension
import ui.popup.PopupMenu
import com.velvoto.theme.R
import density.DensityUtils

open class CenterPopupMenu(context: Activity) : PopupMenu(context) {
    private val horizontalPadding = DensityUtils.dp(30)

    open fun getPadding(): Int {
        return horizontalPadding
    }

    /**
     * Because this is final, subclasses can change only the padding through getPadding, not the
     * width rule.
     */
    final override fun onMeasured(maxItemWidth: Int) {
        // The width is the widest item plus padding plus one pixel. Only a total above dp(140)
        // calls adjustContainerWidth, so narrower menus keep their default width.
        val allWidth = maxItemWidth + getPadding() + 1
        if (allWidth > DensityUtils.dp(140)) {
            adjustContainerWidth(allWidth)
        }
    }

    @Dimension(unit = Dimension.SP)
    override fun getItemTextSize(): Int = 15

    override fun getItemLayoutRes(): Int = R.layout.v5_popup_menu_item_center

    override fun getMenuLayoutRes(): Int = R.layout.v5_popup_menu_layout
}
