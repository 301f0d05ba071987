/*
 * Shows an adapter's items as a fanned stack of five reused child cards that the user drags
 * sideways, one card per half view width. Data index d is drawn by child (d + 2) mod 5, so
 * refreshCards binds all five, and later updateEdgeCard rebinds only the card that wraps to the
 * far edge when currentIndex changes. Touches go from onTouchEvent to a GestureDetector whose
 * scroll callback turns drags into baseIndex plus a 0 to 1 progress. applyProgress maps that pair
 * onto the rotation, scale, translation and z of the five slots. Release or fling hands the
 * remaining distance to animateSettle, and only currentIndex is kept in saved state.
 */
package com.velvoto.crucio.ui.gallery

import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import unnamed.CompatHelper
import unnamed.FixedCountAdapterItem
import unnamed.ItemViewAdapter
import unnamed.LayoutChangeListener
import unnamed.multiplyScaleOffset
import unnamed.subtractProduct
import unnamed.StackGalleryAnimatorListener
import unnamed.StackGalleryAnimatorListener2

/**
 * Needs exactly five children, which onFinishInflate checks.
 */
class StackGalleryLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var adapter: ItemViewAdapter? = null
    /**
     * Signed fraction of a card by which the centred card sits off centre, in (-0.5, 0.5];
     * negative once a drag has passed halfway to the next card.
     */
    private var offset = 0f
    private var animator: ValueAnimator? = null
    private val gestureDetector = GestureDetector(context, GestureListener())
    /**
     * Index of the centred item, or -1 while there is no adapter or no items.
     */
    var currentIndex = -1
        private set
    /**
     * Value of currentIndex when the edge cards were last bound; updateEdgeCard compares against
     * it.
     */
    private var lastIndex = -1

    /**
     * Lower of the two item indices being blended; progress runs from 0 at baseIndex to 1 at
     * baseIndex + 1.
     */
    @JvmField var baseIndex = -1
    @JvmField var progress = 0f

    /**
     * Called with the new centre index after a full refresh and whenever updateEdgeCard sees the
     * centre change.
     */
    var centerCardListener: ((index: Int) -> Unit)? = null

    /** Told the centred card and its distance from the centre in pixels each time the cards move. */
    private var centerCardOffsetListener: ((index: Int, offset: Int) -> Unit)? = null

    fun setCenterCardListener(listener: (index: Int, offset: Int) -> Unit) {
        centerCardOffsetListener = listener
    }

    init {
        // Cards are scaled, rotated and moved past the layout bounds, so drawing must not be
        // clipped to them.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Rebinds all five children around currentIndex and lays them out at rest; an out-of-range
     * currentIndex falls back to 0.
     */
    fun refreshCards() {
        val itemAdapter = adapter
        val count = itemAdapter?.count() ?: 0
        // With no adapter or no items, every child is hidden and nothing is bound.
        if (itemAdapter == null || count <= 0) {
            currentIndex = -1
            repeat(childCount) {
                getChildAt(it).visibility = GONE
            }
            return
        }
        if (currentIndex < 0 || currentIndex >= count) {
            currentIndex = 0
            lastIndex = currentIndex
        } else {
            lastIndex = currentIndex
        }
        // 加载一遍
        var leftIndex = (currentIndex + 2) % 5 - 2
        repeat(5) {
            var childIndex = leftIndex + it
            if (childIndex > 4) {
                childIndex -= 5
            } else if (childIndex < 0) {
                childIndex += 5
            }
            val child = this[childIndex]
            // A pivot at the bottom centre makes the card rotate and scale about its base.
            child.pivotX = child.width.toFloat() / 2
            child.pivotY = child.height.toFloat()
            // Slot 2 is the centre card, so slots 0 to 4 show items currentIndex - 2 to
            // currentIndex + 2; items outside the data are hidden.
            val dataIndex = currentIndex + it - 2
            if (dataIndex in 0 until count) {
                child.isVisible = true
                itemAdapter.bindViewHolder(dataIndex, child)
            } else {
                child.isGone = true
            }
        }
        // Resets the drag state so the stack rests with the current card centred.
        offset = 0f
        applyProgress(0f, currentIndex)
        updateEdgeCard()
        centerCardListener?.invoke(currentIndex)
    }

    /**
     * At progress 1, each slot's rotation, scale and translationZ match the next lower slot at
     * progress 0, so moving to index + 1 with progress 0 continues without a jump. currentIndex
     * switches past 0.5: index 3 with progress 0.7 gives currentIndex 4 and offset -0.3.
     */
    fun applyProgress(progress: Float, index: Int) {
        val count = adapter?.count() ?: 0
        if (progress > 0.5f) {
            currentIndex = index + 1
            offset = progress - 1
        } else {
            currentIndex = index
            offset = progress
        }
        var leftIndex = (index + 2) % 5 - 2
        repeat(5) {
            var childIndex = leftIndex + it
            if (childIndex > 4) {
                childIndex -= 5
            } else if (childIndex < 0) {
                childIndex += 5
            }
            val child = this[childIndex]
            val dataIndex = index - 2 + it
            // Hides slots whose item index falls outside 0 until count.
            child.isVisible = dataIndex < count && dataIndex >= 0
            when (it) {
                // 最边上的0号，位置不动
                0 -> {
                    // The far left card turns from -10 to 10 degrees while it stays in place,
                    // ending at slot 4's angle.
                    child.rotation = -10f + 20f * progress
                    child.scaleX = 0.5f * 0.5f
                    child.scaleY = 0.5f * 0.5f
                    child.translationY = -child.height * 0.11f * 2
                    child.translationX = -child.width * 0.14f * 2f
                    child.translationZ = 1f
                }
                // 1号的旋转-10度
                1 -> {
                    child.rotation = -10f
                    child.scaleX = 0.75f - 0.5f * progress
                    child.scaleY = 0.75f - 0.5f * progress
                    child.translationY = -child.height.toFloat().multiplyScaleOffset(0.11f, progress, child.height * 0.11f)
                    child.translationX = -child.width.toFloat().multiplyScaleOffset(0.14f, progress, child.width * 0.14f)
                    child.translationZ = 2 - 1f * progress
                }
                // 中间的2号移动到1号
                2 -> {
                    child.rotation = -10f * progress
                    child.scaleX = 1f - 0.25f * progress
                    child.scaleY = 1f - 0.25f * progress
                    child.translationY = -child.height * 0.11f * progress
                    child.translationX = -child.width * 0.14f * progress
                    child.translationZ = 3f - 1f * progress
                }
                // 3号移动到2号
                3 -> {
                    child.rotation = -10f * progress + 10f
                    child.scaleX = 0.75f + 0.25f * progress
                    child.scaleY = 0.75f + 0.25f * progress
                    child.translationY = -child.height.toFloat().subtractProduct(0.11f, progress, child.height * 0.11f)
                    child.translationX = child.width * 0.14f - child.width * 0.14f * progress
                    child.translationZ = 2f + 1f * progress
                }
                // 4号移动到3号
                4 -> {
                    child.rotation = 10f
                    child.scaleX = 0.25f + 0.5f * progress
                    child.scaleY = 0.25f + 0.5f * progress
                    child.translationY = -child.height.toFloat().subtractProduct(0.11f, progress, child.height * 0.11f * 2)
                    child.translationX = child.width * 0.14f * 2f - child.width * 0.14f * progress
                    child.translationZ = 1f + 1f * progress
                }
            }
        }
        // Half the view width is one card (see onScroll), so the offset in pixels is that share of it.
        centerCardOffsetListener?.invoke(currentIndex, (abs(offset) * width / 2f).toInt())
    }

    /**
     * Cancels any settle animation before swapping data, hands each child to the adapter's
     * onBindView, then refreshes now if layout is done or else registers a LayoutChangeListener on
     * this view.
     */
    fun setAdapter(itemAdapter: ItemViewAdapter, currentIndex: Int? = null) {
        animator?.cancel()
        adapter = itemAdapter
        if (currentIndex != null) {
            this.currentIndex = currentIndex
        }
        repeat(childCount) {
            val child = getChildAt(it)
            itemAdapter.onBindView(child)
        }

        if (isLaidOut && !isLayoutRequested) {
            refreshCards()
        } else {
            addOnLayoutChangeListener(LayoutChangeListener(this))
        }
    }

    /**
     * When the centre moved since the last call, binds the one item that entered the outer slot:
     * currentIndex + 2 when moving forward, currentIndex - 2 when moving back. Only one card is
     * rebound per call.
     */
    fun updateEdgeCard() {
        val itemAdapter = adapter
        if (currentIndex != lastIndex && itemAdapter != null) {
            val centerIndex = (currentIndex + 2) % 5
            val count = itemAdapter.count()
            val targetView: View
            val pos: Int
            if (currentIndex > lastIndex) {
                pos = currentIndex + 2
                // (centerIndex + 2) % 5 equals (pos + 2) % 5, the child that draws item pos.
                targetView = this[(centerIndex + 2) % 5]
            } else {
                pos = currentIndex - 2
                val previousPos = centerIndex - 2
                // Kotlin's % keeps the sign, so negatives are wrapped by hand; currentIndex 3
                // gives centerIndex 0, previousPos -2 and child 3 for item 1.
                val remainder = previousPos % 5
                val cIndex = if (remainder < 0) remainder + 5 else remainder
                targetView = this[cIndex]
            }
            // An edge item outside the data is left unbound; applyProgress hides that slot.
            if (pos in 0 until count) {
                itemAdapter.bindViewHolder(pos, targetView)
            }
            centerCardListener?.invoke(currentIndex)
            lastIndex = currentIndex
        }
    }

    /**
     * Does nothing when start is exactly 0 or 1. Duration scales with distance: from 0.4 to 1 it
     * takes 180 ms.
     */
    fun animateSettle(baseIndex: Int, start: Float, end: Float) {
        if (start == 0f || start == 1f) {
            return
        }
        animator?.cancel()
        val valueAnimator = ValueAnimator.ofFloat(start, end)
        valueAnimator.duration = (abs(end - start) * 300).toLong()
        valueAnimator.addUpdateListener(StackGalleryAnimatorListener(this, baseIndex, end))
        valueAnimator.addListener(StackGalleryAnimatorListener2(this, baseIndex, end))
        // Stored before starting so that touch and detach handlers can cancel it.
        animator = valueAnimator
        valueAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator so it no longer updates a detached view.
        animator?.cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount != 5) {
            CompatHelper.throwIllegalState("需要5个View")
        } else if (isInEditMode) {
            // In the layout editor preview, a FixedCountAdapterItem is installed as the adapter.
            setAdapter(FixedCountAdapterItem(), null)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            // Only currentIndex is restored; the cards match it on the next refreshCards.
            super.onRestoreInstanceState(state.superState)
            currentIndex = state.currentIndex
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass has no state, currentIndex is not saved either.
        val superState = super.onSaveInstanceState() ?: return null
        return SavedState(superState, currentIndex)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // GestureDetector handles a fling on ACTION_UP before this check, so the isRunning test
        // keeps a fling's animation from being replaced. Otherwise the stack settles to the nearer
        // end: progress 0.5 or more goes to 1.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            val valueAnimator = animator
            if (valueAnimator == null || !valueAnimator.isRunning) {
                val end = if (progress >= 0.5) 1f else 0f
                animateSettle(baseIndex, progress, end)
            }
        }
        // Always consumes the event so that later moves and the up event of the gesture still
        // arrive.
        return true
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Turns the resting offset back into baseIndex and progress: currentIndex 4 with offset
         * -0.3 gives baseIndex 3 and progress 0.7.
         */
        override fun onDown(e: MotionEvent): Boolean {
            animator?.cancel()
            if (offset < 0f) {
                baseIndex = max(currentIndex - 1, 0)
                progress = offset + 1f
            } else {
                baseIndex = currentIndex
                progress = offset
            }
            return super.onDown(e)
        }

        /**
         * The velocities come from GestureDetector in pixels per second; positive velocityX moves
         * the finger rightwards. Flings that point past an end progress has already reached return
         * false without animating.
         */
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (velocityX > 0) {
                if (progress <= 0) {
                    return false
                }
                if (velocityX < 500) {
                    animateSettle(baseIndex, progress, 1f)
                } else {
                    animateSettle(baseIndex, progress, 0f)
                }
            } else if (velocityX < 0) {
                if (progress >= 1) {
                    return false
                }
                if (velocityX > -500) {
                    animateSettle(baseIndex, progress, 0f)
                } else {
                    animateSettle(baseIndex, progress, 1f)
                }
            }
            return true
        }

        /**
         * distanceX is the previous x minus the current x, so a leftward drag is positive and
         * advances; a view 1000 px wide turns a 50 px drag into 0.1 of a card.
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val count = adapter?.count() ?: 0
            val it = distanceX / (width / 2f)
            if (distanceX > 0) {
                // Stops at the last item once it is centred or past centre.
                if (currentIndex >= count - 1 && offset >= 0) {
                    return false
                }
                var p = progress
                // At progress 1 the next base index at progress 0 gives the same layout, so the
                // drag rolls over and continues.
                if (p == 1f) {
                    if (baseIndex == count - 1) {
                        return false
                    }
                    baseIndex += 1
                    p = 0f
                }
                progress = min(p + it, 1f)
                applyProgress(progress, baseIndex)
                updateEdgeCard()
            } else if (distanceX < 0) {
                // Stops at the first item once it is exactly centred.
                if (currentIndex < 0 || (currentIndex == 0 && offset == 0f)) {
                    return false
                }
                var p = progress
                // Rolls back to the previous base at progress 1, which gives the same layout as
                // the current base at 0.
                if (p == 0f) {
                    baseIndex -= 1
                    p = 1f
                }
                progress = max(p + it, 0f)
                applyProgress(progress, baseIndex)
                updateEdgeCard()
            }
            return true
        }
    }

    /**
     * Keeps the superclass state and currentIndex.
     */
    class SavedState : BaseSavedState {

        private val state: Parcelable?
        val currentIndex: Int

        constructor(superState: Parcelable?, currentIndex: Int) : super(superState) {
            this.state = superState
            this.currentIndex = currentIndex
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // CREATOR reads the same two values in this order.
            out.writeParcelable(state, flags)
            out.writeInt(currentIndex)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel.readParcelable(SavedState::class.java.classLoader), parcel.readInt())
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Stores the index. The cards are redrawn at once only when layout is complete; otherwise the
     * next refreshCards picks it up.
     */
    fun setCurrentItem(index: Int) {
        this.currentIndex = index
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            refreshCards()
        }
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
