/*
 * Intercepts every touch, so neither the RecyclerView's items nor its own scrolling react.
 */
package com.velvoto.crucio.feature.story.share

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class CommentTouchInterceptor : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return true
    }
}
