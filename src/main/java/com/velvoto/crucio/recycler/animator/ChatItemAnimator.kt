/*
 * Animates chat list items. An appearing item slides up from one item height below its slot while
 * fading in. A removed item slides up by its own height while fading out. The prepare and reset
 * methods set or restore the view's translationY and alpha, and the animate methods return the
 * configured property animators for the caller.
 */
package com.velvoto.crucio.recycler.animator

import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView

class ChatItemAnimator : DefaultAnimator<ChatItemAnimator>() {
    /**
     * Every duration is fixed at 200 ms with a linear interpolator. So animateAppear, which reads
     * moveDuration, and animateDisappear, which reads removeDuration, both last 200 ms.
     */
    init {
        setAddDuration(200L)
        setRemoveDuration(200L)
        setMoveDuration(200L)
        setChangeDuration(200L)
        setInterpolator(LinearInterpolator())
    }

    override fun prepareAppearState(holder: RecyclerView.ViewHolder) {
        // Offsets the view down by its measured height, e.g. a 120px row starts at translationY
        // 120 and animateAppear brings it back to 0. An unmeasured view has height 0, so it only
        // fades.
        holder.itemView.translationY = holder.itemView.measuredHeight.toFloat()
        holder.itemView.alpha = 0F
    }

    override fun resetAppearState(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationY = 0F
        holder.itemView.alpha = 1F
    }

    override fun animateAppear(holder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat {
        return ViewCompat.animate(holder.itemView)
            .translationY(0f)
            .alpha(1f)
            .setDuration(moveDuration)
            .setInterpolator(getInterpolator())
    }

    override fun resetDisappearState(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationY = 0F
        holder.itemView.alpha = 1F
    }

    override fun animateDisappear(holder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat {
        return ViewCompat.animate(holder.itemView)
            .setDuration(removeDuration)
            .alpha(0f)
            .translationY(-holder.itemView.measuredHeight.toFloat())
            .setInterpolator(getInterpolator())
    }

    /**
     * Returns zero whatever durations are passed in, so no add or remove delay is derived from
     * them.
     */
    override fun getAddDelay(removeDuration: Long, moveDuration: Long, changeDuration: Long): Long {
        return 0
    }

    override fun getRemoveDelay(removeDuration: Long, moveDuration: Long, changeDuration: Long): Long {
        return 0
    }

    /**
     * Resetting a holder ends its animation through the ItemAnimator's endAnimation.
     */
    override fun resetAnimation(holder: RecyclerView.ViewHolder) {
        endAnimation(holder)
    }
}
