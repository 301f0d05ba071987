/*
 * Arranges its children in one horizontal row, each centred vertically, and gives a zero size to
 * any child that does not fit in the width that is left. onMeasure measures the children from left
 * to right and adds up the width they use, so a child that would overflow adds nothing to the
 * width, height or state. onLayout then places the visible children in order at their measured
 * sizes, so it depends on the measurement pass having run first.
 */
package com.velvoto.crucio.ui.widget.badgelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import unnamed.CompatHelper
import kotlin.math.max

class BadgeTextLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Both onMeasure and onLayout cast every child's params to MarginLayoutParams, so only that
     * type is accepted, and each generate method below builds it.
     */
    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The editor preview skips this check, so a layout with fewer than two children can still
        // render there.
        if (!isInEditMode) {
            val count = childCount
            if (count < 2) {
                CompatHelper.throwIllegalState("子View 必须 2个 以上，否则没有意义 ")
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }

            val lp = child.layoutParams as MarginLayoutParams
            left += lp.leftMargin
            // Centres the child in this view's height and then offsets it by its top margin, so a
            // view 40 high with a child 20 high and a margin of 2 gives 10 + 2 = 12.
            val top = ((height - child.measuredHeight) / 2f + lp.topMargin).toInt()
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)

            // 更新 child 和右侧margin 的 left，用于下次循环
            left += child.measuredWidth + lp.rightMargin
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no width limit every child fits, because the remaining width is effectively
        // unbounded.
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        var height = 0
        var usedWidth = paddingRight + paddingLeft
        var childState = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }

            measureChildWithMargins(child, widthMeasureSpec, usedWidth, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            // 剩余宽度 小于 child 的宽度，将 child 测量为 0
            if (width - usedWidth < childWidth) {
                // The EXACTLY constant is a measure spec with size 0, so the child is measured as
                // 0 by 0.
                child.measure(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY)
            } else {
                usedWidth += childWidth
                val childHeight = paddingTop + child.measuredHeight + lp.topMargin + lp.bottomMargin
                height = max(height, childHeight + paddingBottom)
                childState = View.combineMeasuredStates(childState, child.measuredState)
            }
        }

        setMeasuredDimension(
            View.resolveSizeAndState(usedWidth, widthMeasureSpec, childState),
            View.resolveSizeAndState(height, heightMeasureSpec, childState shl View.MEASURED_HEIGHT_STATE_SHIFT)
        )
    }
}
