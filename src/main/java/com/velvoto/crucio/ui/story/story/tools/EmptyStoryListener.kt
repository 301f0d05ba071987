/*
 * Gives every StoryListener callback an empty body, so subclasses override only the ones they
 * need; swiping is reported as enabled and the current index as -1.
 */
package com.velvoto.crucio.ui.story.story.tools

open class EmptyStoryListener : StoryListener {
    override fun onDragStart() {
    }

    override fun onDragEnd() {
    }

    override fun onScroll(distanceX: Float, distanceY: Float) {
    }

    override fun onTap() {
    }

    override fun onLastIndexChanged(lastIndex: Int) {
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }

    override fun onProgressChanged(progress: Int) {
    }

    override fun onPositionSelected(position: Int) {
    }

    override val currentIndex: Int
        get() = -1
}
