/*
 * A RecyclerView that also feeds every touch event to a GestureDetector, so a caller can receive
 * taps, flings, scrolls and long presses. The detector is built once around a fixed proxy, which
 * lets the real listener be set or swapped at any time through setGestureListener. Until a
 * listener is set, the proxy returns false and does nothing. Each event goes to the detector first
 * and then to the normal list handling.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class GestureRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    /**
     * This must be initialised before the detector on the next line, which captures it.
     */
    private val gestureListener: GestureListenerProxy = GestureListenerProxy()
    private val gestureDetector: GestureDetector = GestureDetector(context, gestureListener)

    // Every touch is consumed after being fed to the gesture detector and the list
    override fun onTouchEvent(e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        super.onTouchEvent(e)
        // Returning true no matter what either handler returned keeps this view receiving the rest
        // of each gesture after the initial down event.
        return true
    }

    fun setGestureListener(listener: GestureDetector.OnGestureListener) {
        // This replaces any earlier listener, and the detector does not need to be rebuilt.
        gestureListener.listener = listener
    }

    // Forwards gesture callbacks to a listener that can be set later
    class GestureListenerProxy : GestureDetector.OnGestureListener {
        /**
         * While this is null, each returning callback falls back to false and the others do
         * nothing.
         */
        var listener: GestureDetector.OnGestureListener? = null

        override fun onDown(e: MotionEvent) = listener?.onDown(e) ?: false
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) = listener?.onFling(e1, e2, velocityX, velocityY) ?: false
        override fun onLongPress(e: MotionEvent) {
            listener?.onLongPress(e)
        }
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) = listener?.onScroll(e1, e2, distanceX, distanceY) ?: false
        override fun onShowPress(e: MotionEvent) {
            listener?.onShowPress(e)
        }
        override fun onSingleTapUp(e: MotionEvent) = listener?.onSingleTapUp(e) ?: false
    }
}
