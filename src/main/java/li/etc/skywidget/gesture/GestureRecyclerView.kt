/*
 * Feeds every touch event to a GestureDetector before normal RecyclerView handling. The detector
 * reports to a fixed wrapper listener whose target can be swapped at any time. Because the
 * detector keeps the wrapper, setGestureListener needs no new detector.
 */
package li.etc.skywidget.gesture

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView] that forwards its touch gestures to a [SimpleOnGestureListener]
 */
open class GestureRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Must be declared before gestureDetector, which receives it during property initialization.
     */
    @JvmField
    val gestureListener = DelegatingGestureListener()
    @JvmField
    val gestureDetector = GestureDetector(context, gestureListener)

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector's result is ignored, so the gesture callbacks never prevent super from
        // handling the same event.
        gestureDetector.onTouchEvent(event)
        super.onTouchEvent(event)
        // Returning true regardless of super keeps the view receiving the rest of each gesture,
        // which the detector needs to see flings and double taps.
        return true
    }

    fun setGestureListener(listener: SimpleOnGestureListener) {
        gestureListener.delegate = listener
    }

    class DelegatingGestureListener : SimpleOnGestureListener() {

        @JvmField
        var delegate: SimpleOnGestureListener? = null

        /**
         * With no delegate, onDown, onSingleTapUp, onFling and onScroll return false, while the
         * double-tap and confirmed-tap callbacks fall back to SimpleOnGestureListener.
         */
        override fun onDown(e: MotionEvent): Boolean = delegate?.onDown(e) ?: false
        override fun onDoubleTap(e: MotionEvent): Boolean = delegate?.onDoubleTap(e) ?: super.onDoubleTap(e)
        override fun onDoubleTapEvent(e: MotionEvent): Boolean = delegate?.onDoubleTapEvent(e) ?: super.onDoubleTapEvent(e)
        override fun onSingleTapUp(e: MotionEvent): Boolean = delegate?.onSingleTapUp(e) ?: false
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = delegate?.onSingleTapConfirmed(e) ?: super.onSingleTapConfirmed(e)
        override fun onLongPress(e: MotionEvent) = delegate?.onLongPress(e) ?: Unit
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = delegate?.onFling(e1, e2, velocityX, velocityY) ?: false
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = delegate?.onScroll(e1, e2, distanceX, distanceY) ?: false
        override fun onShowPress(e: MotionEvent) = delegate?.onShowPress(e) ?: Unit

    }

}
