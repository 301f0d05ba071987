/*
 * Fades collection feed items in and out without moving them. Appearing items start at alpha 0 and
 * animate to 1, and disappearing items animate from full alpha to 0. The reset methods put alpha
 * back to 1, so a reused view is not left transparent. Add and remove delays are always zero.
 */
package com.velvoto.crucio.recycler.animator

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView

class CollectionFeedItemAnimator : DefaultAnimator<CollectionFeedItemAnimator>() {
    override fun prepareAppearState(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 0F
    }

    override fun resetAppearState(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 1F
    }

    override fun animateAppear(holder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat {
        // The fade-in runs for moveDuration, not addDuration, with the animator's current
        // interpolator.
        return ViewCompat.animate(holder.itemView)
            .alpha(1f)
            .setDuration(moveDuration)
            .setInterpolator(getInterpolator())
    }

    override fun resetDisappearState(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 1F
    }

    override fun animateDisappear(holder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat {
        return ViewCompat.animate(holder.itemView)
            .setDuration(removeDuration)
            .alpha(0f)
            .setInterpolator(getInterpolator())
    }

    override fun getAddDelay(removeDuration: Long, moveDuration: Long, changeDuration: Long): Long {
        return 0
    }

    override fun getRemoveDelay(removeDuration: Long, moveDuration: Long, changeDuration: Long): Long {
        return 0
    }
}
