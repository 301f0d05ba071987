/*
 * Frame layout that inflates the splash binding into itself and hands each touch event it gets to
 * a gesture detector whose down and single tap handlers report the event as handled. CountDownTask
 * and CountDownCollector write the countdown into binding.skipButton.
 */
package com.velvoto.crucio.base.tools.ad

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.velvoto.crucio.databinding.WdigetFancySplashViewBinding

class ApiSplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    val binding = WdigetFancySplashViewBinding.inflate(LayoutInflater.from(context), this)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Returning true without calling super claims the whole gesture, so parent views don't get it
     * and click listeners set on this view don't fire.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }

    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            e.x
            e.y
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            DEFAULT_STATE
            return true
        }
    })


}
