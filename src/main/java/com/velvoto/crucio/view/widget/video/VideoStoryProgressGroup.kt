/*
 * Lays out one progress bar per story item along a row, each bar's width proportional to its
 * item's duration, and converts between a pixel distance along the row and an (item index,
 * fraction) pair. setItems stores the items and the total duration, rebuilds the child bars,
 * records the cumulative bar boundaries in spaceArray and stores the full width in mTotalDistance.
 * refreshProgressBars repeats that sizing on the existing children when the view's width changes.
 * Both call updateScale before computing any per-item distance.
 */
package com.velvoto.crucio.view.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import model.StoryItem
import li.etc.skycommons.view.DimenUtils
import kotlin.math.min

/**
 * 短剧播放进度条布局
 *
 */
class VideoStoryProgressGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoStoryProgressGroup(context, attrs, defStyleAttr) {
    /**
     * Stays null until setItems is called; findItemProgress, computeDistance and listSize treat
     * null the same as an empty list.
     */
    private var items: List<StoryItem>? = null
    /**
     * While this is null, refreshProgressBars returns early, so a layout change before setItems
     * does nothing.
     */
    private var duration: Long? = null

    init {
        // 允许调用onDraw进行绘制
        setWillNotDraw(false)
        // Only a change in width triggers resizing, because bar widths depend on the available
        // width; height-only changes are ignored.
        addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft) {
                refreshProgressBars()
            }
        }
    }

    /**
     * Normally the scale is available width divided by total duration, e.g. 1000px over 50000ms
     * gives 0.02 px/ms. When duration is not positive, it instead divides
     * mDefaultMinItemProgressDistance by the shortest item duration, so the shortest item gets
     * exactly that default width.
     */
    fun updateScale(items: List<StoryItem>, duration: Long) {
        var minDuration = 0L
        for (item in items) {
            val itemDuration = item.duration
            // A running minimum of zero or less counts as unset and is replaced by the next
            // duration, so [3000, 5000, 2000] ends at 2000.
            minDuration = if (minDuration <= 0) {
                itemDuration
            } else {
                min(minDuration, itemDuration)
            }
        }

        // Width without padding is used once the view is measured; before that it is estimated
        // from the screen width minus margins and padding.
        val maxDistance = if (measuredWidth - paddingLeft - paddingRight > 0) {
            (measuredWidth - paddingLeft - paddingRight).toFloat()
        } else {
            // 尚未测量时，按屏幕宽度减去边距估算
            (DimenUtils.getScreenWidthPixels() - ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) - paddingLeft - paddingRight).toFloat()
        }
        val duration2Distance = if (duration <= 0) {
            mDefaultMinItemProgressDistance / minDuration
        } else {
            maxDistance / duration
        }

        mPixelPerMs = duration2Distance
        // This is the width of the shortest item at the chosen scale.
        mMinItemProgressDistance = minDuration * mPixelPerMs
    }

    /**
     * Subtracts each item's width until the remaining distance fits inside one item. For widths
     * 100 and 200, a distance of 150 gives item 1 at 0.25. A distance past the end gives the last
     * item at 1.
     */
    override fun findItemProgress(distance: Float): ItemProgress {
        val items = items
        if (items.isNullOrEmpty()) {
            return ItemProgress(0, 0f)
        }

        val total = items.size
        var remainingProgress = distance
        for (i in 0 until total) {
            val itemDuration = items[i].duration
            val itemDistance: Float = computeItemDistance(itemDuration)
            if (remainingProgress > itemDistance) {
                remainingProgress -= itemDistance
            } else {
                if (remainingProgress > itemDistance) {
                    // 播放结束了
                    return ItemProgress(i, 1f)
                } else {
                    // 找到当前播放组件
                    return ItemProgress(i, remainingProgress / itemDistance)
                }
            }
        }

        if (remainingProgress > 0) {
            // 播放结束了
            return ItemProgress(total - 1, 1f)
        }

        return ItemProgress(0, 0f)
    }

    /**
     * Sums the full widths of the items before index, then adds progress times the width at index.
     * For widths 100 and 200, index 1 with progress 0.5 gives 200. An index past the end is
     * clamped to the last item, and a negative index gives 0.
     */
    override fun computeDistance(index: Int, progress: Float): Float {
        val items = items
        if (items.isNullOrEmpty()) {
            return 0f
        }

        val total = items.size
        val realIndex = index.coerceAtMost(total - 1)

        var distance = 0f
        var position = 0
        if (realIndex < 0) {
            return distance
        }
        while (true) {
            val itemDuration = items[position].duration
            distance += if (position < realIndex) {
                computeItemDistance(itemDuration)
            } else {
                computeItemDistance(itemDuration) * progress
            }
            if (position == realIndex) {
                break
            } else {
                position++
            }
        }
        return distance
    }

    override val listSize:Int
        get() = items?.size ?: 0

    /**
     * Resizes the existing children without recreating them. A child that is not a
     * VideoStoryProgressBar is skipped, but its item still counts toward spaceArray.
     */
    fun refreshProgressBars() {
        disposeSubscription()

        val providerDuration = this.duration
        val providerItems = this.items

        if (providerDuration == null) {
            return
        }
        // Cleared before the empty check so that an empty list leaves no stale boundaries.
        spaceArray.clear()

        if (providerItems.isNullOrEmpty()) {
            invalidate()
            return
        }

        updateScale(providerItems, providerDuration)
        // Each width is truncated to Int before summing, so the boundaries match the child widths;
        // 100.7 and 200.6 give 100 and 300.
        var totalDistance = 0
        for (i in providerItems.indices) {
            val item = providerItems[i]
            val progressBar = getChildAt(i) as? VideoStoryProgressBar

            val progressBarDistance = computeItemDistance(item.duration).toInt()
            totalDistance += progressBarDistance

            // Boundaries are stored only between bars, keyed by the index of the bar that ends
            // there.
            if (i < providerItems.size - 1) {
                spaceArray.append(i, totalDistance)
            }

            if (progressBar != null) {
                val lp = progressBar.layoutParams
                lp.width = progressBarDistance
                progressBar.layoutParams = lp
            }
        }

        mTotalDistance = totalDistance
        invalidate()
    }

    /**
     * Unlike refreshProgressBars, this discards all children and creates a new bar per item.
     */
    fun setItems(items: List<StoryItem>?, duration: Long) {
        disposeSubscription()

        this.items = items
        this.duration = duration

        removeAllViews()
        spaceArray.clear()

        if (items.isNullOrEmpty()) {
            invalidate()
            return
        }

        updateScale(items, duration)
        var totalDistance = 0
        for (i in items.indices) {
            val item = items[i]
            val progressBar = VideoStoryProgressBar(context)

            val progressBarDistance = computeItemDistance(item.duration).toInt()
            totalDistance += progressBarDistance

            if (i < items.size - 1) {
                spaceArray.append(i, totalDistance)
            }

            progressBar.setCommentCount(item.info.commentCount)

            // Each bar fills the row's height, and its width is its computed pixel distance.
            addView(progressBar, LinearLayout.LayoutParams(progressBarDistance, LinearLayout.LayoutParams.MATCH_PARENT))
        }

        mTotalDistance = totalDistance
        invalidate()
    }
}
