package com.velvoto.crucio.recycler.animator

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * The item animator the list animators build on. A subclass says how an item looks before it
 * appears (prepareAppearState), how it appears and disappears (animateAppear, animateDisappear)
 * and how a holder is put back when an animation ends or is cut short (the reset hooks). Moves
 * and changes slide items to their new place here. Removals run first; moves and changes start
 * after them, and additions after [getAddDelay].
 */
abstract class DefaultAnimator<T : DefaultAnimator<T>> : SimpleItemAnimator() {

    private class MoveInfo(val holder: RecyclerView.ViewHolder)

    private class ChangeInfo(val oldHolder: RecyclerView.ViewHolder?, val newHolder: RecyclerView.ViewHolder?)

    private var itemInterpolator: Interpolator = DecelerateInterpolator()

    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingMoves = ArrayList<MoveInfo>()
    private val pendingChanges = ArrayList<ChangeInfo>()

    private val runningRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val runningAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val runningMoves = ArrayList<RecyclerView.ViewHolder>()
    private val runningChanges = ArrayList<RecyclerView.ViewHolder>()

    abstract fun prepareAppearState(holder: RecyclerView.ViewHolder)

    abstract fun resetAppearState(holder: RecyclerView.ViewHolder)

    abstract fun animateAppear(holder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat

    abstract fun resetDisappearState(holder: RecyclerView.ViewHolder)

    abstract fun animateDisappear(holder: RecyclerView.ViewHolder): ViewPropertyAnimatorCompat

    /** How long additions wait when something else animates first. */
    open fun getAddDelay(removeDuration: Long, moveDuration: Long, changeDuration: Long): Long =
        removeDuration + maxOf(moveDuration, changeDuration)

    /** How long removals wait. */
    open fun getRemoveDelay(removeDuration: Long, moveDuration: Long, changeDuration: Long): Long = 0L

    /** Stops whatever is running on the holder's view before a new animation is set up. */
    open fun resetAnimation(holder: RecyclerView.ViewHolder) {
        ViewCompat.animate(holder.itemView).cancel()
    }

    fun getInterpolator(): Interpolator = itemInterpolator

    @Suppress("UNCHECKED_CAST")
    fun setInterpolator(interpolator: Interpolator): T {
        itemInterpolator = interpolator
        return this as T
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        resetDisappearState(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        prepareAppearState(holder)
        pendingAdditions.add(holder)
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        resetAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        // The view is laid out at its new place already; it starts where it was and slides back.
        view.translationX = -deltaX.toFloat()
        view.translationY = -deltaY.toFloat()
        pendingMoves.add(MoveInfo(holder))
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int,
    ): Boolean {
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop)
        }
        resetAnimation(oldHolder)
        if (newHolder != null) {
            resetAnimation(newHolder)
            // The new view fades in over the old one, starting where the old one was.
            newHolder.itemView.translationX = (fromLeft - toLeft).toFloat()
            newHolder.itemView.translationY = (fromTop - toTop).toFloat()
            newHolder.itemView.alpha = 0f
        }
        pendingChanges.add(ChangeInfo(oldHolder, newHolder))
        return true
    }

    override fun runPendingAnimations() {
        val hasRemovals = pendingRemovals.isNotEmpty()
        val hasMoves = pendingMoves.isNotEmpty()
        val hasChanges = pendingChanges.isNotEmpty()
        val hasAdditions = pendingAdditions.isNotEmpty()
        if (!hasRemovals && !hasMoves && !hasChanges && !hasAdditions) {
            return
        }

        val removeDelay = getRemoveDelay(removeDuration, moveDuration, changeDuration)
        for (holder in pendingRemovals) {
            runRemove(holder, removeDelay)
        }
        pendingRemovals.clear()

        val afterRemovals = if (hasRemovals) removeDuration else 0L
        for (move in pendingMoves) {
            runMove(move.holder, afterRemovals)
        }
        pendingMoves.clear()
        for (change in pendingChanges) {
            runChange(change, afterRemovals)
        }
        pendingChanges.clear()

        val addDelay = if (hasRemovals || hasMoves || hasChanges) {
            getAddDelay(if (hasRemovals) removeDuration else 0L, if (hasMoves) moveDuration else 0L, if (hasChanges) changeDuration else 0L)
        } else {
            0L
        }
        for (holder in pendingAdditions) {
            runAdd(holder, addDelay)
        }
        pendingAdditions.clear()
    }

    private fun runRemove(holder: RecyclerView.ViewHolder, delay: Long) {
        runningRemovals.add(holder)
        animateDisappear(holder).setStartDelay(delay).setListener(object : EndListener() {
            override fun onAnimationStart(view: View) {
                dispatchRemoveStarting(holder)
            }

            override fun onEnd(view: View) {
                resetDisappearState(holder)
                dispatchRemoveFinished(holder)
                runningRemovals.remove(holder)
            }
        }).start()
    }

    private fun runAdd(holder: RecyclerView.ViewHolder, delay: Long) {
        runningAdditions.add(holder)
        animateAppear(holder).setStartDelay(delay).setListener(object : EndListener() {
            override fun onAnimationStart(view: View) {
                dispatchAddStarting(holder)
            }

            override fun onAnimationCancel(view: View) {
                resetAppearState(holder)
            }

            override fun onEnd(view: View) {
                dispatchAddFinished(holder)
                runningAdditions.remove(holder)
            }
        }).start()
    }

    private fun runMove(holder: RecyclerView.ViewHolder, delay: Long) {
        runningMoves.add(holder)
        ViewCompat.animate(holder.itemView)
            .translationX(0f)
            .translationY(0f)
            .setDuration(moveDuration)
            .setInterpolator(itemInterpolator)
            .setStartDelay(delay)
            .setListener(object : EndListener() {
                override fun onAnimationStart(view: View) {
                    dispatchMoveStarting(holder)
                }

                override fun onAnimationCancel(view: View) {
                    view.translationX = 0f
                    view.translationY = 0f
                }

                override fun onEnd(view: View) {
                    dispatchMoveFinished(holder)
                    runningMoves.remove(holder)
                }
            }).start()
    }

    private fun runChange(change: ChangeInfo, delay: Long) {
        val oldHolder = change.oldHolder
        val newHolder = change.newHolder
        if (oldHolder != null) {
            runningChanges.add(oldHolder)
            ViewCompat.animate(oldHolder.itemView)
                .alpha(0f)
                .setDuration(changeDuration)
                .setStartDelay(delay)
                .setListener(object : EndListener() {
                    override fun onAnimationStart(view: View) {
                        dispatchChangeStarting(oldHolder, true)
                    }

                    override fun onEnd(view: View) {
                        view.alpha = 1f
                        view.translationX = 0f
                        view.translationY = 0f
                        dispatchChangeFinished(oldHolder, true)
                        runningChanges.remove(oldHolder)
                    }
                }).start()
        }
        if (newHolder != null) {
            runningChanges.add(newHolder)
            ViewCompat.animate(newHolder.itemView)
                .alpha(1f)
                .translationX(0f)
                .translationY(0f)
                .setDuration(changeDuration)
                .setStartDelay(delay)
                .setListener(object : EndListener() {
                    override fun onAnimationStart(view: View) {
                        dispatchChangeStarting(newHolder, false)
                    }

                    override fun onEnd(view: View) {
                        view.alpha = 1f
                        view.translationX = 0f
                        view.translationY = 0f
                        dispatchChangeFinished(newHolder, false)
                        runningChanges.remove(newHolder)
                    }
                }).start()
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        ViewCompat.animate(view).cancel()
        if (pendingRemovals.remove(item)) {
            resetDisappearState(item)
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            resetAppearState(item)
            dispatchAddFinished(item)
        }
        pendingMoves.filter { it.holder === item }.forEach {
            pendingMoves.remove(it)
            view.translationX = 0f
            view.translationY = 0f
            dispatchMoveFinished(item)
        }
        pendingChanges.filter { it.oldHolder === item || it.newHolder === item }.forEach {
            pendingChanges.remove(it)
            endChange(it)
        }
        dispatchFinishedWhenDone()
    }

    private fun endChange(change: ChangeInfo) {
        change.oldHolder?.let {
            it.itemView.alpha = 1f
            it.itemView.translationX = 0f
            it.itemView.translationY = 0f
            dispatchChangeFinished(it, true)
        }
        change.newHolder?.let {
            it.itemView.alpha = 1f
            it.itemView.translationX = 0f
            it.itemView.translationY = 0f
            dispatchChangeFinished(it, false)
        }
    }

    override fun isRunning(): Boolean =
        pendingRemovals.isNotEmpty() || pendingAdditions.isNotEmpty() || pendingMoves.isNotEmpty() ||
            pendingChanges.isNotEmpty() || runningRemovals.isNotEmpty() || runningAdditions.isNotEmpty() ||
            runningMoves.isNotEmpty() || runningChanges.isNotEmpty()

    override fun endAnimations() {
        for (holder in ArrayList(pendingRemovals)) endAnimation(holder)
        for (holder in ArrayList(pendingAdditions)) endAnimation(holder)
        for (move in ArrayList(pendingMoves)) endAnimation(move.holder)
        for (change in ArrayList(pendingChanges)) {
            pendingChanges.remove(change)
            endChange(change)
        }
        // Cancelling a running animation runs its end listener, which dispatches the finish.
        for (holder in ArrayList(runningRemovals)) ViewCompat.animate(holder.itemView).cancel()
        for (holder in ArrayList(runningAdditions)) ViewCompat.animate(holder.itemView).cancel()
        for (holder in ArrayList(runningMoves)) ViewCompat.animate(holder.itemView).cancel()
        for (holder in ArrayList(runningChanges)) ViewCompat.animate(holder.itemView).cancel()
        dispatchAnimationsFinished()
    }

    private fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    /** Clears itself from the view when the animation ends, then reports the end once. */
    private abstract inner class EndListener : ViewPropertyAnimatorListener {
        private var ended = false

        override fun onAnimationStart(view: View) {}

        override fun onAnimationCancel(view: View) {}

        final override fun onAnimationEnd(view: View) {
            if (ended) return
            ended = true
            ViewCompat.animate(view).setListener(null)
            onEnd(view)
            dispatchFinishedWhenDone()
        }

        abstract fun onEnd(view: View)
    }
}
