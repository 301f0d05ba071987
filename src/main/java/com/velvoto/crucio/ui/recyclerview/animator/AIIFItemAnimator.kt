package com.velvoto.crucio.ui.recyclerview.animator

import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.AIIFItemAnimatorRunner
import unnamed.ItemRemoveAnimatorListener
import kotlin.math.max

/**
 * Item animator of the AI interactive readers (the AIIF and AUGC dialog lists), on the story
 * readers' pattern: items fade in when added and out when removed, moves slide
 * back from their old position, and changes cross over between the old and new holder. Removals
 * run first; moves and changes start when they end, and additions after those. Each batch is run
 * by [AIIFItemAnimatorRunner] (0 moves, 1 changes, 2 additions) and ended by the listeners beside it.
 */
class AIIFItemAnimator : SimpleItemAnimator() {
    private val queuedRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val queuedAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val queuedMoves = ArrayList<MoveInfo>()
    private val queuedChanges = ArrayList<ChangeInfo>()

    /** Batches handed to [AIIFItemAnimatorRunner]; each is dropped once it has started. */
    @JvmField
    val pendingAdditions = ArrayList<ArrayList<RecyclerView.ViewHolder>>()

    @JvmField
    val pendingMoves = ArrayList<ArrayList<MoveInfo>>()

    @JvmField
    val pendingChanges = ArrayList<ArrayList<ChangeInfo>>()

    /** Holders whose animation is running; the end listeners take them out again. */
    @JvmField
    val addAnimations = ArrayList<RecyclerView.ViewHolder>()

    @JvmField
    val moveAnimations = ArrayList<RecyclerView.ViewHolder>()

    @JvmField
    val removeAnimations = ArrayList<RecyclerView.ViewHolder>()

    @JvmField
    val changeAnimations = ArrayList<RecyclerView.ViewHolder?>()

    /** The running lists under the names AIIFItemAnimatorRunner adds to (the same lists). */
    @JvmField
    val addingHolders = addAnimations

    @JvmField
    val movingHolders = moveAnimations

    @JvmField
    val changingHolders = changeAnimations

    class MoveInfo(
        @JvmField val holder: RecyclerView.ViewHolder,
        @JvmField val fromX: Int,
        @JvmField val fromY: Int,
        @JvmField val toX: Int,
        @JvmField val toY: Int,
    )

    class ChangeInfo(
        @JvmField var oldHolder: RecyclerView.ViewHolder?,
        @JvmField var newHolder: RecyclerView.ViewHolder?,
        @JvmField val fromX: Int,
        @JvmField val fromY: Int,
        @JvmField val toX: Int,
        @JvmField val toY: Int,
    )

    override fun runPendingAnimations() {
        val removalsPending = queuedRemovals.isNotEmpty()
        val movesPending = queuedMoves.isNotEmpty()
        val changesPending = queuedChanges.isNotEmpty()
        val additionsPending = queuedAdditions.isNotEmpty()
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return
        }
        for (holder in queuedRemovals) {
            animateRemoveImpl(holder)
        }
        queuedRemovals.clear()
        if (movesPending) {
            val moves = ArrayList(queuedMoves)
            pendingMoves.add(moves)
            queuedMoves.clear()
            val mover = AIIFItemAnimatorRunner(this, moves, 0)
            if (removalsPending) {
                ViewCompat.postOnAnimationDelayed(moves[0].holder.itemView, mover, removeDuration)
            } else {
                mover.run()
            }
        }
        if (changesPending) {
            val changes = ArrayList(queuedChanges)
            pendingChanges.add(changes)
            queuedChanges.clear()
            val changer = AIIFItemAnimatorRunner(this, changes, 1)
            val firstView = changes[0].oldHolder?.itemView
            if (removalsPending && firstView != null) {
                ViewCompat.postOnAnimationDelayed(firstView, changer, removeDuration)
            } else {
                changer.run()
            }
        }
        if (additionsPending) {
            val additions = ArrayList(queuedAdditions)
            pendingAdditions.add(additions)
            queuedAdditions.clear()
            val adder = AIIFItemAnimatorRunner(this, additions, 2)
            if (removalsPending || movesPending || changesPending) {
                val removeDelay = if (removalsPending) removeDuration else 0L
                val moveDelay = if (movesPending) moveDuration else 0L
                val changeDelay = if (changesPending) changeDuration else 0L
                ViewCompat.postOnAnimationDelayed(additions[0].itemView, adder, removeDelay + max(moveDelay, changeDelay))
            } else {
                adder.run()
            }
        }
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        queuedRemovals.add(holder)
        return true
    }

    private fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        removeAnimations.add(holder)
        animation.setDuration(removeDuration).alpha(0f)
            .setListener(ItemRemoveAnimatorListener(this, holder, animation, view)).start()
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        holder.itemView.alpha = 0f
        queuedAdditions.add(holder)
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
        if (deltaX != 0) {
            view.translationX = -deltaX.toFloat()
        }
        if (deltaY != 0) {
            view.translationY = -deltaY.toFloat()
        }
        queuedMoves.add(MoveInfo(holder, startX, startY, toX, toY))
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int,
    ): Boolean {
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        val oldView = oldHolder.itemView
        val prevTranslationX = oldView.translationX
        val prevTranslationY = oldView.translationY
        val prevAlpha = oldView.alpha
        resetAnimation(oldHolder)
        val deltaX = (toX - fromX - prevTranslationX).toInt()
        val deltaY = (toY - fromY - prevTranslationY).toInt()
        // The reset above cleared these; the old view keeps where it was until the change runs.
        oldView.translationX = prevTranslationX
        oldView.translationY = prevTranslationY
        oldView.alpha = prevAlpha
        if (newHolder != null) {
            resetAnimation(newHolder)
            newHolder.itemView.translationX = -deltaX.toFloat()
            newHolder.itemView.translationY = -deltaY.toFloat()
            newHolder.itemView.alpha = 0f
        }
        queuedChanges.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    private fun endChangeAnimation(infoList: MutableList<ChangeInfo>, item: RecyclerView.ViewHolder) {
        for (i in infoList.size - 1 downTo 0) {
            val changeInfo = infoList[i]
            if (endChangeAnimationIfNecessary(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo)
                }
            }
        }
    }

    private fun endChangeAnimationIfNecessary(changeInfo: ChangeInfo) {
        changeInfo.oldHolder?.let { endChangeAnimationIfNecessary(changeInfo, it) }
        changeInfo.newHolder?.let { endChangeAnimationIfNecessary(changeInfo, it) }
    }

    private fun endChangeAnimationIfNecessary(changeInfo: ChangeInfo, item: RecyclerView.ViewHolder): Boolean {
        var oldItem = false
        if (changeInfo.newHolder === item) {
            changeInfo.newHolder = null
        } else if (changeInfo.oldHolder === item) {
            changeInfo.oldHolder = null
            oldItem = true
        } else {
            return false
        }
        item.itemView.alpha = 1f
        item.itemView.translationX = 0f
        item.itemView.translationY = 0f
        dispatchChangeFinished(item, oldItem)
        return true
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        // Cancelling the running animation calls its listener, which tidies the lists.
        view.animate().cancel()
        for (i in queuedMoves.size - 1 downTo 0) {
            if (queuedMoves[i].holder === item) {
                view.translationY = 0f
                view.translationX = 0f
                dispatchMoveFinished(item)
                queuedMoves.removeAt(i)
            }
        }
        endChangeAnimation(queuedChanges, item)
        if (queuedRemovals.remove(item)) {
            view.alpha = 1f
            dispatchRemoveFinished(item)
        }
        if (queuedAdditions.remove(item)) {
            view.alpha = 1f
            dispatchAddFinished(item)
        }
        for (i in pendingChanges.size - 1 downTo 0) {
            val changes = pendingChanges[i]
            endChangeAnimation(changes, item)
            if (changes.isEmpty()) {
                pendingChanges.removeAt(i)
            }
        }
        for (i in pendingMoves.size - 1 downTo 0) {
            val moves = pendingMoves[i]
            for (j in moves.size - 1 downTo 0) {
                if (moves[j].holder === item) {
                    view.translationY = 0f
                    view.translationX = 0f
                    dispatchMoveFinished(item)
                    moves.removeAt(j)
                    if (moves.isEmpty()) {
                        pendingMoves.removeAt(i)
                    }
                    break
                }
            }
        }
        for (i in pendingAdditions.size - 1 downTo 0) {
            val additions = pendingAdditions[i]
            if (additions.remove(item)) {
                view.alpha = 1f
                dispatchAddFinished(item)
                if (additions.isEmpty()) {
                    pendingAdditions.removeAt(i)
                }
            }
        }
        dispatchFinishedWhenDone()
    }

    private fun resetAnimation(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().interpolator = interpolator
        endAnimation(holder)
    }

    override fun isRunning(): Boolean {
        return queuedAdditions.isNotEmpty() || queuedChanges.isNotEmpty() || queuedMoves.isNotEmpty() ||
            queuedRemovals.isNotEmpty() || moveAnimations.isNotEmpty() || removeAnimations.isNotEmpty() ||
            addAnimations.isNotEmpty() || changeAnimations.isNotEmpty() || pendingMoves.isNotEmpty() ||
            pendingAdditions.isNotEmpty() || pendingChanges.isNotEmpty()
    }

    /** Tells the RecyclerView that all animations are over once nothing is pending or running. */
    fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    override fun endAnimations() {
        for (i in queuedMoves.size - 1 downTo 0) {
            val item = queuedMoves[i]
            item.holder.itemView.translationY = 0f
            item.holder.itemView.translationX = 0f
            dispatchMoveFinished(item.holder)
            queuedMoves.removeAt(i)
        }
        for (i in queuedRemovals.size - 1 downTo 0) {
            dispatchRemoveFinished(queuedRemovals[i])
            queuedRemovals.removeAt(i)
        }
        for (i in queuedAdditions.size - 1 downTo 0) {
            val item = queuedAdditions[i]
            item.itemView.alpha = 1f
            dispatchAddFinished(item)
            queuedAdditions.removeAt(i)
        }
        for (i in queuedChanges.size - 1 downTo 0) {
            endChangeAnimationIfNecessary(queuedChanges[i])
        }
        queuedChanges.clear()
        if (!isRunning) {
            return
        }
        for (i in pendingMoves.size - 1 downTo 0) {
            val moves = pendingMoves[i]
            for (j in moves.size - 1 downTo 0) {
                val moveInfo = moves[j]
                moveInfo.holder.itemView.translationY = 0f
                moveInfo.holder.itemView.translationX = 0f
                dispatchMoveFinished(moveInfo.holder)
                moves.removeAt(j)
                if (moves.isEmpty()) {
                    pendingMoves.remove(moves)
                }
            }
        }
        for (i in pendingAdditions.size - 1 downTo 0) {
            val additions = pendingAdditions[i]
            for (j in additions.size - 1 downTo 0) {
                val item = additions[j]
                item.itemView.alpha = 1f
                dispatchAddFinished(item)
                additions.removeAt(j)
                if (additions.isEmpty()) {
                    pendingAdditions.remove(additions)
                }
            }
        }
        for (i in pendingChanges.size - 1 downTo 0) {
            val changes = pendingChanges[i]
            for (j in changes.size - 1 downTo 0) {
                endChangeAnimationIfNecessary(changes[j])
                if (changes.isEmpty()) {
                    pendingChanges.remove(changes)
                }
            }
        }
        cancelAll(removeAnimations)
        cancelAll(moveAnimations)
        cancelAll(addAnimations)
        cancelAll(changeAnimations)
        dispatchAnimationsFinished()
    }

    private fun cancelAll(viewHolders: List<RecyclerView.ViewHolder?>) {
        for (i in viewHolders.size - 1 downTo 0) {
            viewHolders[i]?.itemView?.animate()?.cancel()
        }
    }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
        return payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)
    }

    companion object {
        @JvmField
        val interpolator = LinearInterpolator()
    }
}
