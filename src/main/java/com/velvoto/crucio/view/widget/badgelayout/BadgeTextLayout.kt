/*
 * Lays out its children in one horizontal row, each centred vertically, and collapses any visible
 * child that does not fit the width left after the children before it. onMeasure decides which
 * children fit and measures the others to 0x0. onLayout then places every non-GONE child left to
 * right from paddingLeft, so a collapsed child takes up only its margins. The layout must be
 * inflated with at least two children.
 */
package com.velvoto.crucio.view.widget.badgelayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.max

class BadgeTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    override fun generateDefaultLayoutParams(): MarginLayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    // 拥有 margin
    override fun generateLayoutParams(attrs: AttributeSet): MarginLayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(lp: LayoutParams): MarginLayoutParams {
        return MarginLayoutParams(lp)
    }

    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    /**
     * Outside the layout editor, inflating with fewer than two children throws; the check runs
     * here because inflation has added the children by now.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            if (childCount < 2) {
                throw IllegalStateException("子View 必须 2个 以上，否则没有意义 ")
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var tr = paddingLeft
        var tl: Int
        var tt: Int
        for (i in 0 until childCount) {
            val cd = getChildAt(i)
            if (cd.visibility == GONE) {
                continue
            }
            val lp = cd.layoutParams as MarginLayoutParams
            tl = tr + lp.leftMargin
            // The centring uses the whole height of this view, not the space inside padding, and
            // topMargin then moves the child down from that centred spot.
            tt = (lp.topMargin + (height - cd.measuredHeight) / 2f).toInt()
            cd.layout(tl, tt, tl + cd.measuredWidth, tt + cd.measuredHeight)
            tr = tl + (cd.measuredWidth + lp.rightMargin)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an unspecified width no child is ever collapsed, because the available width counts
        // as Int.MAX_VALUE.
        val w = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        var cs = 0
        var tw = paddingLeft + paddingRight
        var th = 0

        for (i in 0 until childCount) {
            val cd = getChildAt(i)
            if (cd.visibility == GONE) {
                continue
            }
            measureChildWithMargins(cd, widthMeasureSpec, tw, heightMeasureSpec, 0)

            val lp = cd.layoutParams as MarginLayoutParams
            val childW = lp.leftMargin + cd.measuredWidth + lp.rightMargin
            val childH = lp.topMargin + cd.measuredHeight + lp.bottomMargin
            // Example: with 200px available and 150px used, a child that is 60px wide with its
            // margins has only 50 < 60, so it is measured to 0x0 and adds nothing to the totals.
            // Later, narrower children can still fit.
            if (w - tw < childW) {
                cd.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY))
                continue
            }
            tw += childW

            th = max(th, childH + paddingTop + paddingBottom)
            cs = combineMeasuredStates(cs, cd.measuredState)
        }
        setMeasuredDimension(resolveSizeAndState(tw, widthMeasureSpec, cs), resolveSizeAndState(th, heightMeasureSpec, cs shl MEASURED_HEIGHT_STATE_SHIFT))
    }
}
