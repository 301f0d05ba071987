package unnamed

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.velvoto.crucio.R

/**
 * One-time guide shown over the AI chat thread page's floating button; the caller positions and
 * shows [popupWindow]. A tap on the guide, or outside it, closes it.
 */
class GuidePopupWindow(activity: Activity) {
    val popupWindow: PopupWindow = PopupWindow(
        LayoutInflater.from(activity).inflate(R.layout.popup_ai_chat_thread_guide, null),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    init {
        // PopupWindow needs a background drawable for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView.setOnClickListener { popupWindow.dismiss() }
    }
}
