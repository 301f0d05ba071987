package com.velvoto.crucio.view.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.annotation.Dimension
import com.velvoto.crucio.R
import ui.popup.PopupMenu

/**
 * The live gift panel's count picker: the given counts only (no custom entry, unlike
 * [GiftAmountPopup]), shown above the anchor; a pick reports the count and its index.
 */
class GiftCountPickerDialog(context: Activity) : PopupMenu(context) {

    @Dimension(unit = Dimension.SP)
    override fun getItemTextSize(): Int = 14

    override fun getItemLayoutRes(): Int = R.layout.popup_menu_gift_bean_item
    override fun getMenuLayoutRes(): Int = R.layout.popup_menu_gift_bean

    fun setOnCountSelected(listener: (count: Int, index: Int) -> Unit) {
        setOnItemClickListener(listener)
    }

    fun setOnDismiss(listener: () -> Unit) {
        dismissListener = listener
    }

    fun show(anchorView: View, counts: List<Int>) {
        setMenuEntities(counts.map { PopupMenuEntity(it, "$it") })
        show(anchorView, 0, 0, Gravity.TOP or Gravity.RIGHT)
    }
}
