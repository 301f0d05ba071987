/*
 * A splash ad container that takes every touch and reports taps, with their down and up
 * coordinates, to a click listener. Taps are reported only when clicks are enabled, and only
 * inside the compliance button when that restriction is on. A FlowTimer countdown updates the skip
 * label and calls the finish callback when it reaches zero. An accepted tap, or detaching from the
 * window, cancels the countdown so the finish callback does not fire afterward.
 */
package com.velvoto.crucio.tools.ad

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.WdigetFancySplashViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.skycommons.view.ViewUtil

class ApiSplashView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = WdigetFancySplashViewBinding.inflate(LayoutInflater.from(context), this)
    private val gestureDetector: GestureDetector
    private var onCountDownFinished: (() -> Unit)? = null
    private var onAdClickListener: ((view: View, downX: Int, downY: Int, upX: Int, upY: Int) -> Unit)? = null
    /**
     * While false, taps are consumed but never reported.
     */
    private var clickEnabled = false
    /**
     * When true, only taps inside the compliance button count as ad clicks.
     */
    private var buttonOnly = false
    /**
     * Saved in onDown so they can be reported together with the up coordinates of the same tap.
     */
    private var downX = 0
    private var downY = 0
    private var countDownJob: Job? = null

    /**
     * Stops the countdown once the view leaves the window, so no ticks or finish callback reach a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownJob?.cancel()
    }

    init {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                downX = e.x.toInt()
                downY = e.y.toInt()
                // GestureDetector only goes on to call onSingleTapUp if onDown returns true.
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (!clickEnabled) {
                    // 广告禁止点击
                    return true
                }
                if (buttonOnly) {
                    if (ViewUtil.isPointInView(binding.complianceButton, e.x, e.y)) {
                        // Cancelling before the click callback keeps the countdown from also
                        // reaching zero and calling the finish callback.
                        countDownJob?.cancel()

                        onAdClickListener?.invoke(
                            this@ApiSplashView, downX, downY, e.x.toInt(), e.y.toInt()
                        )
                    }
                } else {
                    countDownJob?.cancel()

                    onAdClickListener?.invoke(
                        this@ApiSplashView, downX, downY, e.x.toInt(), e.y.toInt()
                    )
                }
                return true
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Always true, so this view keeps getting the whole gesture even when no tap is reported.
        return true
    }

    private fun startCountDown(scope: CoroutineScope, countDownSeconds: Long) {
        // The label shows the starting count before the first tick. flowOn moves only the timer's
        // upstream work to IO, so the label updates run on the scope's dispatcher. catch swallows
        // timer errors, which ends the countdown quietly.
        countDownJob = scope.launch {
            binding.skip.isVisible = true
            binding.skip.text = "$countDownSeconds 跳过"
            FlowTimer.countDown(countDownSeconds).flowOn(Dispatchers.IO).catch { }.collect(CountDownCollector())
        }
    }

    private inner class CountDownCollector : FlowCollector<Long> {
        override suspend fun emit(value: Long) = onCountDownTick(value)

        /**
         * Every emitted value rewrites the label, and only the value 0 calls the finish callback.
         */
        private suspend fun onCountDownTick(l: Long) {
            binding.skip.text = "$l 跳过"
            if (l == 0L) {
                onCountDownFinished?.invoke()
            }
        }
    }
}
