/*
 * Same padding-spanning fade as the chat list, but with a set fade length from
 * DimenUtils.dpToPx(40) and only the top edge faded.
 */
package com.velvoto.crucio.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import li.etc.skywidget.gesture.GestureRecyclerView
import unnamed.DimenUtils

class AiGameRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GestureRecyclerView(context, attrs) {
    init {
        clipToPadding = false
        clipChildren = false
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength(DimenUtils.dpToPx(40))
    }

    /**
     * Returning -paddingTop cancels paddingTop, so with padding 16 the fade starts at y = 0
     * instead of y = 16.
     */
    public override fun getTopPaddingOffset(): Int {
        return -paddingTop
    }

    public override fun getBottomPaddingOffset(): Int {
        return paddingBottom
    }

    public override fun isPaddingOffsetRequired(): Boolean {
        return true
    }

    /**
     * Zero strength hides the bottom fade, so only the top edge fades.
     */
    public override fun getBottomFadingEdgeStrength(): Float {
        return 0F
    }

}
