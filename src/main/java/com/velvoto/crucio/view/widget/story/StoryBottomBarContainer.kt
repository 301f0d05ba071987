/*
 * Turns taps on a FrameLayout into a callback, but only while the callback reports a previous or
 * next item. Every touch event goes to a GestureDetector. Its onDown result decides whether this
 * view takes the rest of the gesture, and onSingleTapUp fires onBarTapped.
 */
package com.velvoto.crucio.view.widget.story

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

class StoryBottomBarContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var callback: BottomBarCallback? = null
    private val gestureDetector = GestureDetector(context, BarGestureListener())
    private val touchSlopSquared: Int = with(ViewConfiguration.get(context).scaledTouchSlop) {
        this * this
    }

    fun setCallback(callback: BottomBarCallback) {
        this.callback = callback
    }

    /**
     * When onDown returns false the event is not consumed, so this view gets no more of that
     * gesture and the touch passes to its parent.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    // 解析点击事件
    private inner class BarGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // With no callback set, no touch is consumed.
            val actualCallback = callback ?: return false
            return actualCallback.hasPrevious() || actualCallback.hasNext()
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val actualCallback = callback ?: return false
            // The same check as in onDown is made again here, since the callback's answers may
            // have changed during the gesture.
            return if (actualCallback.hasPrevious() || actualCallback.hasNext()) {
                actualCallback.onBarTapped()
                true
            } else {
                false
            }
        }
    }

    interface BottomBarCallback {
        fun onBarTapped()
        fun hasNext(): Boolean
        fun hasPrevious(): Boolean
    }
}
