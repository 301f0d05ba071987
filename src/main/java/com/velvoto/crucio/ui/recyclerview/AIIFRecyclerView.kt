package com.velvoto.crucio.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import li.etc.skywidget.gesture.GestureRecyclerView
import unnamed.DimenUtils

/**
 * The reader's history list: a [GestureRecyclerView], so the reader can hand it a tap listener
 * (AIIFReaderFragment skips the current reading on a single tap).
 */
class AIIFRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GestureRecyclerView(context, attrs) {
    init {
        clipToPadding = false
        clipChildren = false
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength(DimenUtils.dpToPx(40))
    }

    /**
     * The negative top offset and positive bottom offset stretch the fade region over the padding,
     * where items still draw because clipToPadding is off.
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
     * Zero strength turns off the bottom fade, so only the top edge fades.
     */
    public override fun getBottomFadingEdgeStrength(): Float {
        return 0F
    }

}
