/*
 * Callbacks for drag, scroll, tap, index, progress and position events, plus queries for whether
 * swiping is allowed and for the current index.
 */
package com.velvoto.crucio.ui.story.story.tools

interface StoryListener {
    fun onDragStart()
    fun onDragEnd()
    fun onScroll(distanceX: Float, distanceY: Float)
    fun onTap()
    fun onLastIndexChanged(lastIndex: Int)
    fun isSwipeEnabled(): Boolean
    fun onProgressChanged(progress: Int)
    fun onPositionSelected(position: Int)
    val currentIndex: Int
}
