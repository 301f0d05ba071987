/*
 * Sends every touch on this frame through a GestureDetector, so that a tap or a scroll calls
 * StoryBottomBarComponent.toggleColorTheme with 3. This happens only while the attached handler
 * reports canHandle.
 */
package com.velvoto.crucio.ui.widget.story

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarComponent
import unnamed.BottomBarHandler

class StoryBottomBarContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val gestureDetector = GestureDetector(context, GestureListener())
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    var bottomBarHandler: BottomBarHandler? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Returning false for the down event, with no handler or one that cannot handle, means
            // the container gets no further events of that gesture.
            return bottomBarHandler?.canHandle() ?: return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val handler = bottomBarHandler ?: return false
            return toggleColorTheme(handler)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val handler = bottomBarHandler ?: return false
            // onScroll is called for each movement step of a drag, so one drag can toggle the
            // theme several times.
            return toggleColorTheme(handler)
        }

        private fun toggleColorTheme(handler: BottomBarHandler): Boolean {
            if (!handler.canHandle()) return false

            // The handler must be a StoryBottomBarComponent.BottomBarCallback; otherwise this cast
            // throws ClassCastException.
            val component = (handler as StoryBottomBarComponent.BottomBarCallback).component
            StoryBottomBarComponent.toggleColorTheme(component, 3)
            return true
        }
    }

}
