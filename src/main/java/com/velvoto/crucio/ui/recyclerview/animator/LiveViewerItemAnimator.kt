/*
 * Item animator for the live viewer list, built on DefaultAnimator, that fades added items in and
 * removed items out. The prepare, animate and reset hooks form one sequence per item: set the
 * starting alpha, return the ViewCompat fade, then restore alpha to 1. Add and remove delays are
 * both zero, so neither kind waits for the other.
 */
package com.velvoto.crucio.ui.recyclerview.animator

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.recycler.animator.DefaultAnimator

class LiveViewerItemAnimator : DefaultAnimator<LiveViewerItemAnimator>() {
    override fun prepareAppearState(viewHolder: RecyclerView.ViewHolder) {
        // Invisible at first so the fade in animateAppear starts from 0.
        viewHolder.itemView.alpha = 0f
    }

    override fun animateAppear(viewHolder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat {
        // Length is taken from moveDuration.
        return ViewCompat.animate(viewHolder.itemView)
            .alpha(1f)
            .setDuration(moveDuration)
            .setInterpolator(getInterpolator())
    }

    override fun resetAppearState(viewHolder: RecyclerView.ViewHolder) {
        // Back to full opacity so the view is not left half faded.
        viewHolder.itemView.alpha = 1f
    }

    override fun animateDisappear(viewHolder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat {
        return ViewCompat.animate(viewHolder.itemView)
            .setDuration(removeDuration)
            .alpha(0f)
            .setInterpolator(getInterpolator())
    }

    override fun resetDisappearState(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.alpha = 1f
    }

    override fun getAddDelay(removeDuration: Long, moveDuration: Long, changeDuration: Long): Long {
        return 0L
    }

    /**
     * Zero means removals start right away.
     */
    override fun getRemoveDelay(removeDuration: Long, moveDuration: Long, changeDuration: Long): Long {
        return 0L
    }
}
