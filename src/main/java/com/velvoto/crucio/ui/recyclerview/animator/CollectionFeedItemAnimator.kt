package com.velvoto.crucio.ui.recyclerview.animator

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Fades items in on add and out on remove.
 */
class CollectionFeedItemAnimator : DefaultAnimator<CollectionFeedItemAnimator>() {
    override fun prepareAddAnimation(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.alpha = 0f
    }

    /**
     * Fades the view to full opacity over moveDuration.
     */
    override fun animateMoveImpl(viewHolder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat {
        return ViewCompat.animate(viewHolder.itemView)
            .alpha(1f)
            .setDuration(moveDuration)
            .setInterpolator(interpolator)
    }

    override fun onAddFinished(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.alpha = 1f
    }

    override fun animateRemoveImpl(viewHolder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat {
        return ViewCompat.animate(viewHolder.itemView)
            .setDuration(removeDuration)
            .alpha(0f)
            .setInterpolator(interpolator)
    }

    /**
     * Puts alpha back to 1 so a recycled view is not reused invisible.
     */
    override fun onRemoveFinished(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.alpha = 1f
    }

    /**
     * Ignores the durations passed in and always returns 0.
     */
    override fun getAnimationDuration(changeDuration: Long, moveDuration: Long, rotateDuration: Long): Long {
        return 0L
    }

    override fun getAnimationDelay(changeDuration: Long, moveDuration: Long, rotateDuration: Long): Long {
        return 0L
    }
}
