/*
 * Shows a centered message popup that closes itself three seconds after appearing, or when the
 * host activity pauses or is destroyed. show sets the text and starts a timer kept in
 * timerDisposable. dismiss hides the window and disposes that timer, so manual, timed and
 * lifecycle closes all take the same path.
 */
package com.velvoto.crucio.ui.story.story.batchunlock

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import li.etc.skywidget.button.SkyStateButton
import com.velvoto.crucio.rx.RxSchedulers
import unnamed.DimenUtils

class StoryBatchUnlockSuccessPopup(context: ComponentActivity) {
    // Fixed width converted to pixels, height wraps the content
    private val popupWindow = PopupWindow(LayoutInflater.from(context).inflate(R.layout.popup_story_batch_unlock_success, null), DimenUtils.dpToPx(260), ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * Dismisses on every pause and unregisters itself on destroy, so the popup never outlives the
     * screen going to the background and a later resume does not bring it back.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            dismiss()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            dismiss()
            owner.lifecycle.removeObserver(this)
        }
    }
    private lateinit var contentButton: SkyStateButton
    private var timerDisposable: Disposable? = null

    init {
        popupWindow.setBackgroundDrawable(ColorDrawable())
        // Not focusable and not outside-touchable, so key events and taps outside the popup go to
        // the activity instead of closing it.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = false

        // The cast requires the inflated layout's root view to be a SkyStateButton.
        contentButton = popupWindow.contentView as SkyStateButton
        context.lifecycle.addObserver(lifecycleObserver)
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        // Disposing cancels a pending timer when the popup closes early, so an old timer cannot
        // close a later show.
        timerDisposable?.dispose()
    }

    fun show(anchor: View, message: String) {
        // A repeat call while visible keeps the first message and its running timer.
        if (popupWindow.isShowing) {
            return
        }
        contentButton.text = message
        popupWindow.animationStyle = R.style.StoryBatchUnlockPopupAnimation
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        // Auto-dismiss after three seconds
        timerDisposable = Completable.timer(3, TimeUnit.SECONDS).compose(RxSchedulers::completable2Main).subscribe({
            dismiss()
        }, {
            // An error from the timer also closes the popup.
            dismiss()
        })
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }
}
