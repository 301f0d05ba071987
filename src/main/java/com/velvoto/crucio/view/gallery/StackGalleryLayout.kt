/*
 * Shows five fixed child views as a fanned stack of cards, one centered and up to two on each
 * side, and moves through adapter items by horizontal drag, fling or setCurrentItem. Position is
 * kept as a card index plus a progress from 0 to 1 toward the next card. Touch handlers change
 * that pair, applyProgress turns it into currentIndex, offset and per-slot transforms, and a
 * ValueAnimator carries it to a resting 0 or 1 after release. The children form a ring in which
 * adapter item d always lives in child (d + 2) % 5. layoutCards binds every visible slot, while
 * updateCenterCard rebinds only the child that reaches an outer slot when the center moves. Cards
 * are positioned only after layout, and currentIndex is the only field saved with the instance
 * state.
 */
package com.velvoto.crucio.view.gallery

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.core.view.ViewCompat
import androidx.core.view.get
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class StackGalleryLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /** 当前偏移进度 */
    private var offset = 0F

    private var adapter: GalleryAdapter? = null
    /**
     * Progress from 0 to 1 of the way from card actionDownIndex to the next one; drags, flings and
     * animations work on this pair, while offset holds the same position relative to currentIndex,
     * from just above -0.5 up to 0.5.
     */
    private var actionDownProgress = 0F
    /**
     * At most one animation exists; it is cancelled on touch down, on setAdapter, on detach and
     * before a new run starts.
     */
    private var animator: ValueAnimator? = null
    private val gestureDetector = GestureDetector(context, GestureListener())

    /** 当前中心卡片索引 */
    var currentIndex = -1
        private set

    /** 当前
     * 已渲染的中心卡片*/
    private var renderedIndex = -1

    /** 当前Action Down item */
    private var actionDownIndex = -1

    /** 卡片位置监听 */
    var centerCardListener: ((position: Int) -> Unit)? = null

    init {
        // 允许所有孩子超出边界绘制
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Fed every event by onTouchEvent; these callbacks update the actionDown pair and call
     * applyProgress and updateCenterCard directly.
     */
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            animator?.cancel()

            // Rebuild the index and 0–1 progress from currentIndex and offset; a negative offset
            // means the view is past the midpoint from the previous card, e.g. currentIndex 4 with
            // offset -0.3 becomes index 3 with progress 0.7.
            if (offset < 0F) {
                actionDownIndex = Math.max(currentIndex - 1, 0)
                actionDownProgress = offset + 1
            } else {
                actionDownIndex = currentIndex
                actionDownProgress = offset
            }

            // SimpleOnGestureListener returns false here; the detector still gets the rest of the
            // gesture because onTouchEvent feeds it every event.
            return super.onDown(e)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Positive velocityX heads toward progress 0 (previous card), negative toward 1.
            // onFling runs inside gestureDetector.onTouchEvent on ACTION_UP, so an animator
            // started here is already running when onTouchEvent checks it, and settle is skipped.
            if (velocityX > 0) {
                // 快速向右滑动
                if (actionDownProgress <= 0F) {
                    return false
                }

                // Velocity is in pixels per second; 500 splits the two possible targets in each
                // direction.
                if (velocityX < 500) {
                    animateToProgress(actionDownIndex, actionDownProgress, 1F)
                } else {
                    animateToProgress(actionDownIndex, actionDownProgress, 0F)
                }
            } else if (velocityX < 0) {
                // 快速向左滑动
                if (actionDownProgress >= 1F) {
                    return false
                }

                if (velocityX > -500) {
                    animateToProgress(actionDownIndex, actionDownProgress, 0F)
                } else {
                    animateToProgress(actionDownIndex, actionDownProgress, 1F)
                }
            }

            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val count = adapter?.count() ?: 0
            // 使用宽度的一半作为进度预换算值
            val progress = distanceX / (width / 2F)

            // distanceX is the previous x minus the new x, so it is positive when the finger moves
            // left and advances the gallery; half the width equals one card, e.g. width 1000 and
            // distanceX 50 adds 0.1.
            if (distanceX > 0) {
                // 向左滑动
                if (currentIndex >= count - 1 && offset >= 0F) {
                    // The last card is centered or being left toward the next, so there is no
                    // further item to move to.
                    return false
                }

                // Exactly 1 means the next card is centered; restart from that card at progress 0
                // so the pair stays within 0–1.
                if (actionDownProgress == 1F) {
                    if (actionDownIndex == count - 1) {
                        return false
                    }

                    actionDownIndex += 1
                    actionDownProgress = 0F
                }

                // Clamping at 1 stops each event at the next card; the rest of a large move is
                // dropped and the next event continues from the new pair.
                actionDownProgress = min(actionDownProgress + progress, 1F)
                applyProgress(actionDownIndex, actionDownProgress)
                // Rebinds the edge child if applyProgress just moved currentIndex.
                updateCenterCard()
            } else if (distanceX < 0) {
                // 向右滑动
                if (currentIndex < 0 || (currentIndex == 0 && offset == 0F)) {
                    // -1 means nothing is laid out; the first card with zero offset has no
                    // previous card.
                    return false
                }

                // Exactly 0 means card actionDownIndex is centered; step back to the previous pair
                // at progress 1.
                if (actionDownProgress == 0F) {
                    actionDownIndex -= 1
                    actionDownProgress = 1F
                }

                actionDownProgress = max(actionDownProgress + progress, 0F)
                applyProgress(actionDownIndex, actionDownProgress)
                updateCenterCard()
            }

            return true
        }
    }

    /** 设置数据提供器，如需要，会重新排布，可复写initView初始化每个卡片，并使用bindView更新界面 */
    fun setAdapter(adapter: GalleryAdapter, scrollIndex: Int? = null) {
        // 取消滚动中的动画
        animator?.cancel()
        this.adapter = adapter
        // Applied as given; layoutCards falls back to 0 if it lies outside the adapter range.
        if (scrollIndex != null) {
            this.currentIndex = scrollIndex
        }

        // initView runs once on each of the five children for every new adapter, before
        // layoutCards binds data.
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            adapter.initView(view)
        }

        // Pivots use child sizes, so positioning waits for a completed layout; the one-shot
        // listener removes itself before calling layoutCards.
        if (isLaidOut && !isLayoutRequested) {
            layoutCards()
        } else {
            // 如果没有布局完，等待onLayout后再layoutCards
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    layoutCards()
                }
            })
        }
    }

    fun setCurrentItem(index: Int) {
        this.currentIndex = index
        // Before layout only the index is stored; the next layoutCards uses it.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            layoutCards()
        }
    }

    /** 重新布局卡片 */
    private fun layoutCards() {
        val count = adapter?.count() ?: 0
        // Without items every child is hidden and currentIndex becomes -1.
        if (adapter == null || count <= 0) {
            currentIndex = -1
            for (index in 0 until childCount) {
                getChildAt(index).visibility = View.GONE
            }
            return
        }

        // Any index outside 0 until count, including -1 left by an earlier empty adapter, falls
        // back to the first card.
        if (currentIndex >= 0 && currentIndex < count) {
            renderedIndex = currentIndex
        } else {
            currentIndex = 0
            renderedIndex = 0
        }

        // Child for slot 0 (item currentIndex - 2); e.g. currentIndex 7 gives 9 % 5 - 2 = 2, so
        // slot 0 shows item 5 in child 2, matching item d in child (d + 2) % 5.
        val startIndex = (currentIndex + 2) % 5 - 2

        for (index in 0 until 5) {
            // 找到对应位置的View
            // 5 是固定的，所以可以写成 if包含
            var viewIndex = startIndex + index
            // startIndex + index lies in -2..6, so one add or subtract of 5 brings it into 0..4.
            if (viewIndex > 4) {
                viewIndex -= 5
            } else if (viewIndex < 0) {
                viewIndex += 5
            }

            val view = this[viewIndex]
            // Bottom-center pivot makes the rotation and scaling in applyCardTransform turn about
            // the card's base.
            view.pivotX = view.width / 2F
            view.pivotY = view.height.toFloat()

            val dataIndex = currentIndex - 2 + index
            if (dataIndex in 0 until count) {
                view.visibility = VISIBLE
                adapter?.bindView(view, dataIndex, viewIndex)
            } else {
                view.visibility = GONE
            }
        }

        offset = 0F
        applyProgress(currentIndex, 0F)
        updateCenterCard()
        // updateCenterCard returned early because renderedIndex already equals currentIndex, so
        // the listener is called here.
        centerCardListener?.invoke(currentIndex)
    }

    /** 静默更新中心卡片并设置索引 */
    private fun updateCenterCard() {
        // Acts only when currentIndex differs from the index whose neighbours were last bound.
        if (currentIndex == renderedIndex || adapter == null) {
            return
        }

        // Child holding the center item, since item d lives in child (d + 2) % 5.
        val startIndex = (currentIndex + 2) % 5
        val view: View
        val index: Int
        val count = adapter?.count() ?: 0

        // Moving forward exposes item currentIndex + 2 in slot 4; its child (startIndex + 2) % 5
        // is the one that just left slot 0, and it is the only child rebound here.
        if (currentIndex > renderedIndex) {
            // 正向的
            index = (startIndex + 2) % 5
            val dataIndex = currentIndex + 2
            view = this[index]

            // Items past either end stay unbound; applyProgress hides those children.
            if (dataIndex in 0 until count) {
                adapter?.bindView(view, dataIndex, index)
            }
        } else {
            // 反向的
            var viewIndex = (startIndex - 2) % 5
            // Kotlin % keeps the dividend's sign, so this can be -1 or -2 and is wrapped below;
            // this child last showed item currentIndex + 3 in slot 4.
            val dataIndex = currentIndex - 2
            if (viewIndex < 0) {
                viewIndex += 5
            }
            view = this[viewIndex]

            if (dataIndex in 0 until count) {
                adapter?.bindView(view, dataIndex, viewIndex)
            }
        }
        centerCardListener?.invoke(currentIndex)

        renderedIndex = currentIndex
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)

        val action = event.action
        // Releases not taken over by a fling animation settle to the nearest card.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (animator?.isRunning != true) {
                settle(actionDownIndex, actionDownProgress)
            }
        }

        // Consuming every event keeps the whole down-to-up sequence arriving at the detector.
        return true
    }

    /**
     * 应用偏移位置
     *
     * @param targetAdapterIndex 目标Adapter的索引
     * @param targetProgress     目标的偏移
     */
    private fun applyProgress(targetAdapterIndex: Int, targetProgress: Float) {
        val count = adapter?.count() ?: 0
        // 如果targetProgress>0.5，则currentIndex=targetAdapterIndex+1，否则currentIndex=targetAdapterIndex
        // 0.5表示切换到下一个卡片的边界，大于0.5表示切换到下一个卡片，小于0.5表示停留在当前卡片
        if (targetProgress > 0.5F) {
            // Index 3 with progress 0.7 gives currentIndex 4 and offset -0.3.
            currentIndex = targetAdapterIndex + 1
            offset = targetProgress - 1
        } else {
            currentIndex = targetAdapterIndex
            offset = targetProgress
        }

        // Slots are placed from targetAdapterIndex rather than currentIndex, so the fraction runs
        // 0..1 across the midpoint without re-slotting.
        val startIndex = (targetAdapterIndex + 2) % 5 - 2

        for (index in 0 until 5) {
            // 首先找到需要显示的View，并移动其Z轴高度，不然会遮挡其他View
            // 5 个view是固定的，所以可以写成 if包含
            var viewIndex = startIndex + index
            if (viewIndex > 4) {
                viewIndex -= 5
            } else if (viewIndex < 0) {
                viewIndex += 5
            }

            val view = this[viewIndex]
            val dataIndex = targetAdapterIndex - 2 + index
            // Visibility is recomputed on every call, keeping children for items outside the
            // adapter hidden.
            view.visibility = if (dataIndex < count && dataIndex >= 0) VISIBLE else GONE
            applyCardTransform(index, view, targetProgress)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // All slot and ring arithmetic assumes exactly five children from the layout.
        if (childCount != 5) {
            throw IllegalStateException("需要5个View")
        }
        if (isInEditMode) {
            setAdapter(PlaceholderAdapter())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onSaveInstanceState(): Parcelable? {
        // With no superclass state nothing is saved, so currentIndex is not kept either.
        val superState = super.onSaveInstanceState() ?: return null
        return SavedState(superState, currentIndex)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState((state as BaseSavedState).superState)
            // Only the index is restored; cards move to it when layoutCards next runs.
            currentIndex = state.getCurrentIndex2()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * For slots 1 to 4, the pose at fraction 1 equals the pose of the slot to the left at fraction
     * 0, so progress 0→1 slides each card one slot left; e.g. slot 3 at 1 has rotation 0, scale 1
     * and no translation. translationZ 3 at center, 2 beside it and 1 at the edges draws nearer
     * cards on top.
     */
    private fun applyCardTransform(
        @IntRange(from = 0, to = 4) index: Int,
        view: View,
        @FloatRange(from = 0.0, to = 1.0) fraction: Float
    ) {
        when (index) {
            // Slot 0 keeps its place and only turns from -10 to 10 degrees, slot 4's rotation; its
            // child is the one rebound into slot 4 when the center moves forward.
            0 -> {
                // 左侧的第二张
                // 角度
                view.rotation = -10 + 20 * fraction
                // 缩放
                view.scaleX = 0.25F
                view.scaleY = 0.25F
                // Y轴位移
                view.translationY = -view.height * 0.11F * 2
                // X轴位移
                view.translationX = -view.width * 0.14F * 2
                // 离屏幕的距离
                view.translationZ = 1F
            }
            1 -> {
                // 左边的第一个卡片
                view.rotation = -10F
                // 缩放
                view.scaleX = 0.75F - 0.5F * fraction
                view.scaleY = 0.75F - 0.5F * fraction
                // Y轴位移
                view.translationY = -(view.height * 0.11F + view.height * 0.11F * fraction)
                // X轴位移
                view.translationX = -(view.width * 0.14F + view.width * 0.14F * fraction)
                // 离屏幕的距离
                view.translationZ = 2F - 1 * fraction
            }
            2 -> {
                // 中间卡片
                // 角度
                view.rotation = -10F * fraction
                // 缩放
                view.scaleX = 1F - 0.25F * fraction
                view.scaleY = 1F - 0.25F * fraction
                // Y轴位移
                view.translationY = -view.height * 0.11F * fraction
                // X轴位移
                view.translationX = -view.width * 0.14F * fraction
                // 离屏幕的距离
                view.translationZ = 3F - 1 * fraction
            }
            3 -> {
                // 右边第一个卡片
                // 角度
                view.rotation = 10 - 10 * fraction
                // 缩放
                view.scaleX = 0.75F + 0.25F * fraction
                view.scaleY = 0.75F + 0.25F * fraction
                // Y轴位移
                view.translationY = -(view.height * 0.11F - view.height * 0.11F * fraction)
                // X轴位移
                view.translationX = view.width * 0.14F - view.width * 0.14F * fraction
                // 离屏幕的距离
                view.translationZ = 2F + 1 * fraction
            }
            4 -> {
                // 右边第二个
                // 角度
                view.rotation = 10F
                // 缩放
                view.scaleX = 0.25F + 0.5F * fraction
                view.scaleY = 0.25F + 0.5F * fraction
                // Y轴位移
                view.translationY = -(view.height * 0.11F * 2 - view.height * 0.11F * fraction)
                // X轴位移
                view.translationX = view.width * 0.14F * 2 - view.width * 0.14F * fraction
                // 离屏幕的距离
                view.translationZ = 1F + 1 * fraction
            }
        }
    }

    fun settle(actionDownIndex: Int, actionDownProgress: Float) {
        // Rounds to the nearer card; exactly 0.5 goes to the next one.
        val actionUpProgress = if (actionDownProgress >= 0.5) 1F else 0F
        animateToProgress(actionDownIndex, actionDownProgress, actionUpProgress)
    }

    fun animateToProgress(targetIndex: Int, currentProgress: Float, targetProgress: Float) {
        // At 0 or 1 the card already rests, so no animator starts.
        if (currentProgress == 0f || currentProgress == 1f) {
            return
        }
        animator?.cancel()

        // 300 ms per full card scaled by distance: 0.7 to 1 lasts 90 ms.
        val duration = (300 * abs(targetProgress - currentProgress)).toLong()

        animator = ValueAnimator.ofFloat(currentProgress, targetProgress).apply {
            setDuration(duration)
            addUpdateListener { animation ->
                applyAnimatedProgress(targetIndex, targetProgress, animation)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // ValueAnimator.cancel also calls onAnimationEnd; after any frame the pair already
                // holds the target, so this snaps only when no frame was applied.
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束时若状态还未到达目标，则补上最终位置
                    if (actionDownIndex != targetIndex || actionDownProgress != targetProgress) {
                        applyProgress(targetIndex, targetProgress)
                        updateCenterCard()
                        actionDownIndex = targetIndex
                        actionDownProgress = targetProgress
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        animator!!.start()
    }

    /**
     * Stores the target, not the frame value, in the actionDown pair; a later onDown rebuilds the
     * pair from currentIndex and offset.
     */
    private fun applyAnimatedProgress(targetIndex: Int, targetProgress: Float, animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float

        applyProgress(targetIndex, fraction)

        updateCenterCard()

        actionDownIndex = targetIndex
        actionDownProgress = targetProgress
    }

    class SavedState : BaseSavedState {
        private val currentIndex: Int
        /**
         * Kept and written by this class itself; writeToParcel does not call the base
         * implementation.
         */
        private var superState: Parcelable?

        constructor(superState: Parcelable?, currentIndex: Int) : super(superState) {
            this.superState = superState
            this.currentIndex = currentIndex
        }

        fun getCurrentIndex2(): Int {
            return currentIndex
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(superState, flags)
            dest.writeInt(currentIndex)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }

        private class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                // Reads the super state and then the index, the order writeToParcel wrote them.
                return SavedState(parcel.readParcelable(SavedState::class.java.classLoader), parcel.readInt())
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * viewIndex is the child position 0..4, and item index always arrives in child (index + 2) %
     * 5.
     */
    interface GalleryAdapter {
        fun count(): Int

        /**
         * 初始化每个Child View，用于绑定ViewHolder等。会在setAdapter时调用
         */
        fun initView(view: View) {}

        /**
         * 数据绑定到View
         *
         * @param view      View
         * @param index     旋转木马需要显示的真实角标
         * @param viewIndex 当前View所在的Galley角标
         */
        fun bindView(view: View, index: Int, viewIndex: Int)
    }
}
