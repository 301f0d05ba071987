/*
 * Popup dismiss listener that cancels the toast widget's job, if it has one, and then notifies the
 * dismiss callback.
 */
package unnamed

import android.widget.PopupWindow
import com.velvoto.crucio.ui.widget.popup.ToastPopupWidget

internal class ToastDismissListener(
    private val toastWidget: ToastPopupWidget,
    private val dismissCallback: ToastDismissCallback
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        toastWidget.job?.cancel()
        dismissCallback.onDismiss()
    }
}
