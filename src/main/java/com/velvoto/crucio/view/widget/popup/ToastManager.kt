/*
 * Creates popup-based toasts through a builder and keeps at most one of them tracked at a time.
 * createFromRes and createFromString return a ToastBuilder; the caller sets optional colours and a
 * dismiss listener, then calls show(). show() posts showWidget to the anchor's message queue.
 * showWidget may close the previous popup, builds a fresh ToastPopupWidget and records it in
 * currentWidget and lastShowTime, which cancel and isShowing read.
 */
package com.velvoto.crucio.view.widget.popup

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.annotation.StringRes

object ToastManager {
    /**
     * Cleared by the widget's own dismiss listener, but only while it still points at that widget.
     */
    private var currentWidget: ToastPopupWidget? = null
    /**
     * Uptime in milliseconds of the latest showWidget call; it only decides whether a
     * still-tracked widget is closed early.
     */
    private var lastShowTime: Long = 0

    fun createFromRes(context: Context, anchorView: View, @StringRes charSequenceRes: Int, duration: Int = Toast.LENGTH_SHORT): ToastBuilder {
        return ToastBuilder(context, anchorView, context.getString(charSequenceRes), duration)
    }

    fun createFromString(context: Context, anchorView: View, charSequence: String, duration: Int = Toast.LENGTH_SHORT): ToastBuilder {
        return ToastBuilder(context, anchorView, charSequence, duration)
    }

    fun cancel() {
        if (isShowing()) {
            currentWidget?.dismissPopup()
        }
    }

    fun isShowing(): Boolean {
        return currentWidget?.isShowing() == true
    }

    private fun showWidget(builder: ToastBuilder) {
        // An empty message shows nothing, and the builder's dismiss listener is never called.
        if (builder.charSequence.isEmpty()) {
            return
        }

        // A toast shown 500 ms ago, with the 2000 ms default, is closed before the new one opens.
        if (currentWidget != null && SystemClock.uptimeMillis() - lastShowTime < ToastPopupWidget.defaultDuration) {
            currentWidget!!.dismissPopup()
        }

        lastShowTime = SystemClock.uptimeMillis()

        val widget = ToastPopupWidget(builder.context)
        currentWidget = widget

        builder.textColor?.let {
            currentWidget!!.setTextColor(it)
        }

        builder.backgroundColor?.let {
            currentWidget!!.setCardBackgroundColor(it)
        }

        currentWidget!!.setOnDismissListener {
            builder.dismissListener?.onDismiss()
            // An older widget that dismisses late, for example from its own timer, must not clear
            // a newer widget that replaced it.
            if (currentWidget === widget) {
                currentWidget = null
            }
        }

        currentWidget!!.show(builder.anchorView, builder.charSequence, builder.duration)
    }

    class ToastBuilder(val context: Context, val anchorView: View, val charSequence: String, val duration: Int) {
        var textColor: Int? = null
        var backgroundColor: Int? = null
        var dismissListener: PopupWindow.OnDismissListener? = null

        fun show() {
            // showWidget runs later on the anchor's message queue, not inside this call.
            anchorView.post { showWidget(this@ToastBuilder) }
        }
    }
}
