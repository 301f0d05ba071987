/*
 * Shows a text message in a non-focusable PopupWindow centred over an anchor view and hides it
 * after a delay. The constructor inflates the card layout once. show() measures the card within
 * width and height limits, opens the window and starts a coroutine that calls dismissPopup when
 * the delay ends. That coroutine runs in the anchor's lifecycle scope when one exists, and a
 * lifecycle observer also closes the popup on pause. dismissPopup and the dismiss listener both
 * cancel the stored job, so the timer never outlives the window.
 */
package com.velvoto.crucio.view.widget.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import density.DensityUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import li.etc.skywidget.cardlayout.CardFrameLayout
import unnamed.AppScopes
import app.util2.SystemBarDimens
import kotlin.math.min

/**
 * 基于PopupWindow的Toast
 */
class ToastPopupWidget(val context: Context) {
    private val popupWindow: PopupWindow
    private val textView: TextView
    private val cardLayout: CardFrameLayout
    /**
     * Timer coroutine from the latest show(); cancelled on any dismissal.
     */
    private var job: Job? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_popup_toast, null)
        popupWindow = PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // A transparent ColorDrawable, since ColorDrawable() starts with colour 0.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isFocusable = false

        popupWindow.isOutsideTouchable = false

        // The layout's root view must be a CardFrameLayout, or this cast throws.
        cardLayout = popupWindow.contentView as CardFrameLayout
        textView = cardLayout.findViewById(R.id.popup_toast_tv)
    }

    fun dismissPopup() {
        // The timer is cancelled even when the window is already hidden.
        job?.cancel()

        if (!popupWindow.isShowing) {
            return
        }

        popupWindow.dismiss()
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    fun setTextColor(textColor: Int) {
        textView.setTextColor(textColor)
    }

    fun setCardBackgroundColor(@ColorInt backgroundColor: Int) {
        cardLayout.applyCardColors(backgroundColor)
    }

    fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener) {
        popupWindow.setOnDismissListener {
            // An outside dismissal also stops the pending timer before the caller's listener runs.
            job?.cancel()
            onDismissListener.onDismiss()
        }
    }

    fun show(anchor: View, message: String, toastDuration: Int) {
        // A widget shows one message at a time; calling show again while it is visible does
        // nothing.
        if (popupWindow.isShowing) {
            return
        }

        val lifecycleOwner = anchor.findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.let {
            // avoid registering the observer twice
            it.removeObserver(internalLifecycleObserver)
            it.addObserver(internalLifecycleObserver)
        }

        textView.text = message

        val displayInfo = SystemBarDimens.wrapContext(context)
        // On a 1080 px wide screen at density 3, maxWidth is 840 and the margins total 300, so the
        // width limit is min(840, 780) = 780.
        val width = min(maxWidth, displayInfo.getWidth() - margin * 2)
        val height = displayInfo.getRealHeight() - margin * 2
        popupWindow.contentView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        )

        // The window takes the card's measured size, so Gravity.CENTER centres the card itself.
        popupWindow.width = popupWindow.contentView.measuredWidth
        popupWindow.height = popupWindow.contentView.measuredHeight
        popupWindow.animationStyle = R.style.CommonResource_Animation_ToastPopup
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)

        // Without a lifecycle owner the timer runs in the app scope and is not cancelled
        // on pause.
        val lifecycleScope = lifecycleOwner?.lifecycleScope ?: AppScopes.defaultScope
        job = lifecycleScope.launch {
            // keep the toast visible for the requested time, then hide it
            delay(if (toastDuration > 0) toastDuration.toLong() else defaultDuration)
            dismissPopup()
        }
    }

    /**
     * Closes the popup when the host pauses and unregisters itself, so show() has to register it
     * again.
     */
    private val internalLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            dismissPopup()
            owner.lifecycle.removeObserver(this)
        }
    }

    companion object {
        private val maxWidth = DensityUtils.dp2px(280)
        private val margin = DensityUtils.dp2px(50)
        /**
         * Mutable and public; ToastManager also reads it as its window for closing a recent toast.
         */
        var defaultDuration = 2000L
    }
}
