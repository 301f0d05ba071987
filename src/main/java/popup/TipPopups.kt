/*
 * Shows three one-off tip popups anchored below a view, each from its own layout, non-focusable
 * while being shown and dismissed by touches outside. Each call creates a new PopupWindow that is
 * not kept anywhere, so calls share no state and calling one twice shows two windows. Only the
 * third variant reports its dismissal to the caller.
 */
package popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import com.velvoto.crucio.R
import density.DensityUtils

object TipPopups {

    /**
     * Runs the given callback; the third tip uses it to invoke the caller's dismiss listener from
     * the window's dismiss callback.
     */
    private fun invokeAction(function: () -> Unit) {
        function.invoke()
    }

    fun showTipOne(context: Context, anchorView: View) {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_case_editor_start_tip_1, null)

        val popupWindow = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        PopupWindowCompat.setOverlapAnchor(popupWindow, false)

        // Negative offsets, converted from dp to pixels, shift the popup left and up from the
        // anchor's bottom-right-aligned drop-down position.
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, DensityUtils.dpToPx(-315), DensityUtils.dpToPx(-96), Gravity.BOTTOM or Gravity.RIGHT)
    }

    fun showTipTwo(context: Context, anchorView: View) {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_case_editor_start_tip_2, null)

        val popupWindow = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT)
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        PopupWindowCompat.setOverlapAnchor(popupWindow, false)

        // Aligned to the anchor's left edge with no horizontal shift and raised by a dp offset.
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, 0, DensityUtils.dpToPx(-38), Gravity.BOTTOM or Gravity.LEFT)
        popupWindow.isFocusable = true
    }


    fun showTipWithDismiss(context: Context, anchorView: View, dismissListener: () -> Unit) {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_case_editor_start_tip_3, null)

        val popupWindow = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT)
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        // Fires the caller's callback on every dismissal, whether it comes from an outside touch
        // or from any other dismiss call.
        popupWindow.setOnDismissListener { invokeAction(dismissListener) }

        PopupWindowCompat.setOverlapAnchor(popupWindow, false)

        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, 0, DensityUtils.dpToPx(-92), Gravity.BOTTOM or Gravity.LEFT)
        popupWindow.isFocusable = true
    }
}
