package com.velvoto.crucio.ui.recyclerview.scroller

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The sticky header is shown only while the first visible item belongs to an adapter of
 * bindingAdapterClass, and the header to track is the nearest earlier item of sectionViewType
 * within that adapter.
 */
class ConcatStickyScrollListener<T : RecyclerView.Adapter<*>>(
    private val sectionViewType: Int,
    private val bindingAdapterClass: Class<T>
) : RecyclerView.OnScrollListener() {
    private var stickyOnTop = true
    private var stickyView: View? = null
    private var positionListener: ((position: Int) -> Unit)? = null
    private var visibilityPredicate: ((Int, Int, Int) -> Boolean)? = null
    private var sectionPosition = RecyclerView.NO_POSITION

    /**
     * With stickyOnTop the view starts hidden until a scroll places it; otherwise it stays in place
     * and a tap on it reports the position of the section at the top of the list.
     */
    fun setStickyView(view: View, stickyOnTop: Boolean, positionListener: ((position: Int) -> Unit)? = null) {
        this.stickyView = view
        this.stickyOnTop = stickyOnTop

        if (stickyOnTop) {
            stickyView?.isInvisible = true
        } else {
            stickyView?.isVisible = true
            view.setOnClickListener {
                if (sectionPosition != RecyclerView.NO_POSITION) this.positionListener?.invoke(sectionPosition)
            }
        }
        this.positionListener = positionListener
    }

    /** The header floats on top; the form callers use when they pass no stickyOnTop. */
    fun setStickyView(view: View, positionListener: ((position: Int) -> Unit)? = null) {
        setStickyView(view, true, positionListener)
    }

    /** Same as [setStickyView] with the header floating on top. */
    fun attachStickyView(view: View, positionListener: ((position: Int) -> Unit)? = null) {
        setStickyView(view, true, positionListener)
    }

    /**
     * The header floats on top and shows only while [visibilityPredicate] allows it: it gets the
     * first visible item's position in its adapter, its position in the list, and the position of
     * the section the header stands for.
     */
    fun attachStickyView(view: View, visibilityPredicate: (Int, Int, Int) -> Boolean) {
        setStickyView(view, true, null)
        this.visibilityPredicate = visibilityPredicate
    }

    /**
     * The header floats on top; a position listener set before or after (setOnStickyChangeListener)
     * is kept.
     */
    fun bindStickyView(view: View) {
        setStickyView(view, true, positionListener)
    }

    /** Receives the adapter position of the section the sticky header stands for. */
    fun setOnStickyChangeListener(listener: ((position: Int) -> Unit)?) {
        positionListener = listener
    }

    /** Same as [setOnStickyChangeListener]. */
    fun setOnStickyPositionChanged(listener: ((position: Int) -> Unit)?) {
        positionListener = listener
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        updateStickyView(recyclerView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateStickyView(recyclerView)
    }

    fun updateStickyView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val stickyView = stickyView ?: return

        val firstVisibleItemPosition = when (layoutManager) {
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> {
                // Staggered grids report one first position per span; the smallest of them is
                // taken as the first visible item.
                val positions = IntArray(layoutManager.spanCount)
                layoutManager.findFirstVisibleItemPositions(positions).let {
                    positions.filter { it != RecyclerView.NO_POSITION }.minOrNull() ?: RecyclerView.NO_POSITION
                }
            }
            else -> RecyclerView.NO_POSITION
        }

        val firstVisibleView = if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition)
        } else {
            null
        }

        if (firstVisibleView == null) {
            stickyView.isInvisible = true
            return
        }

        // The cast alone is unchecked under erasure, so the isInstance test is what actually
        // enforces the adapter type.
        val adapter = firstVisibleView.bindingAdapter as? T
        if (adapter == null || !bindingAdapterClass.isInstance(adapter)) {
            stickyView.isInvisible = true
            return
        }

        // 从第一个可见项向前查找所属的分组项
        val firstVisibleViewPosition = firstVisibleView.bindingAdapterPosition
        var currentStickyPosition = RecyclerView.NO_POSITION
        // Positions here are local to the bound adapter, so the search never crosses into another
        // adapter of the concat.
        for (i in firstVisibleViewPosition downTo 0) {
            if (adapter.getItemViewType(i) == sectionViewType) {
                currentStickyPosition = i
                break
            }
        }

        if (!stickyOnTop) {
            // The section at or above the first visible item (none: NO_POSITION) is kept for a tap.
            sectionPosition = currentStickyPosition
            stickyView.isVisible = true
            return
        }

        if (visibilityPredicate?.invoke(firstVisibleViewPosition, firstVisibleView.absoluteAdapterPosition, currentStickyPosition) == false) {
            stickyView.isInvisible = true
            return
        }

        if (firstVisibleViewPosition >= currentStickyPosition && currentStickyPosition != RecyclerView.NO_POSITION) {
            positionListener?.invoke(currentStickyPosition)
            val firstVisibleViewTop = firstVisibleView.itemView.top
            val topBound = 0

            // The section header itself is fully on screen, so the floating copy is hidden to
            // avoid drawing it twice.
            if (firstVisibleViewPosition == currentStickyPosition && firstVisibleViewTop >= topBound) {
                stickyView.translationY = 0f
                stickyView.isInvisible = true
            } else {
                stickyView.isVisible = true

                var nextSectionTranslationY = 0f
                // The next item is looked up by absolute position, since the concat adapter is
                // what the RecyclerView indexes.
                val nextSectionView = recyclerView.findViewHolderForAdapterPosition(
                    firstVisibleView.absoluteAdapterPosition + 1
                )

                if (nextSectionView != null
                    && bindingAdapterClass.isInstance(nextSectionView.bindingAdapter)
                    && nextSectionView.itemViewType == sectionViewType
                ) {
                    val stickyHeight = stickyView.height
                    val nextSectionTop = nextSectionView.itemView.top
                    // When the next section header reaches the sticky view's bottom, the sticky
                    // view is pushed up by the overlap; for example a top of 30 with a height of
                    // 50 gives a translation of -20.
                    if (nextSectionTop <= stickyHeight) {
                        nextSectionTranslationY = (nextSectionTop - stickyView.height).toFloat()
                    }
                }

                stickyView.translationY = nextSectionTranslationY
            }
        } else {
            stickyView.isInvisible = true
        }
    }
}
