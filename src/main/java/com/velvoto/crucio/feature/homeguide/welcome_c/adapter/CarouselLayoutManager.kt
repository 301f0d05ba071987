package com.velvoto.crucio.feature.homeguide.welcome_c.adapter

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ActionRunnable
import unnamed.CarouselItemNotifier
import kotlin.math.abs

/**
 * A one-line carousel of the welcome page: items laid out in a row (or column), the child nearest the
 * middle being the centre item. When the centre item changes after a layout or a scroll, the item
 * selection listeners ([items]) hear it on the main thread (ActionRunnable 20). CarouselSmoothScroller
 * scrolls a picked item to the middle by [getScrollFraction] x [getMaxScrollOffset].
 */
class CarouselLayoutManager(orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(null, orientation, reverseLayout) {

    /** The item selection listeners. */
    val items: MutableList<CarouselItemNotifier> = ArrayList()

    /** The adapter position of the item nearest the middle, or NO_POSITION before the first layout. */
    @get:JvmName("centerItemPositionValue")
    var centerItemPosition: Int = RecyclerView.NO_POSITION
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    fun addOnItemSelectionListener(listener: CarouselItemNotifier) {
        items.add(listener)
    }

    fun getCenterItemPosition(): Int = centerItemPosition

    /** Items between [position] and the centre item, signed so that the scroll brings [position] to the middle. */
    fun getScrollFraction(position: Int): Float =
        if (centerItemPosition == RecyclerView.NO_POSITION) 0f else (centerItemPosition - position).toFloat()

    /** One item's extent along the scroll axis: the scroll between two neighbouring items. */
    fun getMaxScrollOffset(): Float {
        val child = getChildAt(0) ?: return 0f
        return if (orientation == HORIZONTAL) getDecoratedMeasuredWidth(child).toFloat() else getDecoratedMeasuredHeight(child).toFloat()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateCenterItem()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollHorizontallyBy(dx, recycler, state).also { updateCenterItem() }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollVerticallyBy(dy, recycler, state).also { updateCenterItem() }

    private fun updateCenterItem() {
        val middle = if (orientation == HORIZONTAL) width / 2 else height / 2
        var nearest = RecyclerView.NO_POSITION
        var nearestDistance = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMiddle = if (orientation == HORIZONTAL) {
                (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
            } else {
                (getDecoratedTop(child) + getDecoratedBottom(child)) / 2
            }
            val distance = abs(childMiddle - middle)
            if (distance < nearestDistance) {
                nearestDistance = distance
                nearest = getPosition(child)
            }
        }
        if (nearest != RecyclerView.NO_POSITION && nearest != centerItemPosition) {
            centerItemPosition = nearest
            mainHandler.post(ActionRunnable(this, nearest))
        }
    }
}
