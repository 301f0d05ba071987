package unnamed

import android.view.View
import android.widget.PopupWindow

/**
 * Shows a popup once its anchor is attached; [kind] 1 (ViewBindingAction, the ugc sendbar's
 * AI-description guide) shows it the way that case does when the anchor already has a window:
 * start/bottom, 92 dp up, and focusable only after it is shown.
 */
class ShowPopupRunnable(
    private val popupWindow: PopupWindow,
    private val anchor: View,
    private val kind: Byte,
) : Runnable {
    override fun run() {
        popupWindow.showAsDropDown(anchor, 0, DimensionUtils.dpToPx(-92f), 83)
        popupWindow.isFocusable = true
    }
}
