/*
 * Shows a popup menu of gift amounts anchored to a view. The list holds the given amounts plus a
 * fixed 1 and a -1 custom-entry marker, sorted from largest down so the custom entry always lands
 * last.
 */
package com.velvoto.crucio.view.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.annotation.Dimension
import com.velvoto.crucio.R
import ui.popup.PopupMenu

open class GiftAmountPopup(context: Activity) : PopupMenu(context) {

    @Dimension(unit = Dimension.SP)
    override fun getItemTextSize(): Int = 14

    override fun getItemLayoutRes(): Int = R.layout.popup_menu_gift_bean_item
    override fun getMenuLayoutRes(): Int = R.layout.popup_menu_gift_bean
    
    fun showAt(anchorView: View, amounts: List<Int>) {
        // -1 is the custom amount entry
        val allAmounts = amounts.toMutableSet().apply {
            // Building a set first drops duplicates, so a caller-supplied 1 or -1 appears once;
            // for example, [10, 1, 5] becomes [10, 5, 1, -1] after the descending sort.
            add(-1)
            add(1)
        }.toMutableList().sortedDescending()

        val menuItems = allAmounts.map { amount ->
            if (amount == -1) {
                PopupMenuEntity(-1, "自定义")
            } else {
                PopupMenuEntity(amount, "$amount")
            }
        }

        setMenuEntities(menuItems)
        this.show(anchorView, 0, 0, Gravity.TOP or Gravity.RIGHT)
    }
}
