/*
 * Keeps a variable number of square image slots as children of a FrameLayout. setSlotCount grows
 * or shrinks the child list to the requested count, inflating new slot views at slotSize by
 * slotSize and removing extras from the end.
 */
package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import unnamed.DimenUtils
import unnamed.HomeHeaderOpSlotBean

class OpSlotListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    /** The slots last laid out (TabItemCollector compares new slots with them). */
    var slots: List<HomeHeaderOpSlotBean>? = null
    /**
     * Pixel size used for both width and height of every added slot.
     */
    val slotSize = DimenUtils.getDimensionPixelSize2(context, R.dimen.user_avatar_size_34)
    val slotSpacing = context.resources.getDimensionPixelSize(li.etc.skycommons.R.dimen.mtrl_space_6)

    init {
        if (isInEditMode) {
            // The layout editor preview shows two slots.
            setSlotCount(2)
        }
    }

    fun setSlotCount(newSize: Int) {
        val currentSize = this.childCount
        if (newSize < currentSize) {
            // For example, with 5 children and newSize 2, the children at indices 2 to 4 are
            // removed, and existing slots keep their order.
            this.removeViews(newSize, currentSize - newSize)
        } else if (newSize > currentSize) {
            val inflater = LayoutInflater.from(this.context)
            for (i in 0 until newSize - currentSize) {
                // For example, going from 1 child to 3 inflates 2 views. Each is appended after
                // the existing slots.
                val view = inflater.inflate(R.layout.item_op_slot_view, this, false) as SimpleDraweeView
                this.addView(view, slotSize, slotSize)
            }
        }
    }

    companion object {
        const val DEFAULT_COUNT: Int = 0
    }
}
