/*
 * A GestureRecyclerView whose rows scroll through its padding and whose top and bottom fades sit
 * at the view's outer edges.
 */
package com.velvoto.crucio.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import li.etc.skywidget.gesture.GestureRecyclerView

class AiChatRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GestureRecyclerView(context, attrs) {
    init {
        clipToPadding = false
        clipChildren = false
        isVerticalFadingEdgeEnabled = true
    }

    public override fun getTopPaddingOffset(): Int {
        return -paddingTop
    }

    public override fun getBottomPaddingOffset(): Int {
        return paddingBottom
    }

    /**
     * Without this, View ignores both padding offsets and the fades start inside the padding.
     */
    public override fun isPaddingOffsetRequired(): Boolean {
        return true
    }
}
