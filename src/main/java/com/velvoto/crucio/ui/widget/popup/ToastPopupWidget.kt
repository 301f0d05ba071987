/*
 * Toast-style popup built from an inflated layout whose root is a CardFrameLayout holding a text
 * view. A timed flow waits for the toast duration on the IO dispatcher, then emits once into
 * DismissCollector, which calls dismiss. dismiss cancels any stored show job and hides the popup
 * if it is showing, and the lifecycle observer calls it on pause.
 */
package com.velvoto.crucio.ui.widget.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import li.etc.skywidget.cardlayout.CardFrameLayout
import unnamed.DimenUtils

class ToastPopupWidget(
    private val context: Context
) {
    companion object {
        val TOAST_WIDTH = DimenUtils.dpToPx(280)
        val TOAST_HEIGHT = DimenUtils.dpToPx(50)
        private const val SHORT_TOAST_DURATION: Short = 2000
        private const val LONG_TOAST_DURATION: Short = 3500

        /**
         * Lives in the companion, so it is shared by every instance and overwritten by each timed
         * flow.
         */
        var duration: Short = SHORT_TOAST_DURATION
    }

    private val popupWindow: PopupWindow
    private val contentLayout: CardFrameLayout
    private val textView: TextView
    private var showJob: Job? = null

    private val internalLifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            dismiss()
            // Removing itself means it dismisses at most once per registration.
            owner.lifecycle.removeObserver(this)
        }
    }

    init {
        val viewInflate = LayoutInflater.from(context)
            .inflate(R.layout.widget_toast_popup, null)
        popupWindow = PopupWindow(viewInflate, WRAP_CONTENT, WRAP_CONTENT).apply {
            // An empty ColorDrawable gives a transparent background; the popup takes no focus and
            // ignores outside touches, so input keeps going to the window below.
            setBackgroundDrawable(ColorDrawable())
            isFocusable = false
            isOutsideTouchable = false
        }

        contentLayout = popupWindow.contentView as CardFrameLayout
        textView = contentLayout.findViewById(R.id.text_view)
    }

    fun dismiss() {
        showJob?.cancel()

        // This check makes repeated calls do nothing, for example the pause observer firing after
        // a timed dismiss.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    /**
     * Waits for the toast duration, then dismisses the popup.
     */
    private suspend fun collectToastFlow(toastDuration: Int) {
        flow {
            // LENGTH_SHORT maps to 2000 ms; any other value, including LENGTH_LONG, maps to 3500
            // ms.
            duration = (if (toastDuration == Toast.LENGTH_SHORT) {
                SHORT_TOAST_DURATION.toLong()
            } else {
                LONG_TOAST_DURATION.toLong()
            }).toShort()

            delay(duration.toLong())

            // If the coroutine was cancelled during the delay, this throws instead of emitting.
            currentCoroutineContext().ensureActive()

            emit(Unit)
        }
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect(DismissCollector(this@ToastPopupWidget))
    }
}
