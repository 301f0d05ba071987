/*
 * A plain RecyclerView whose rows draw into its padding and whose top and bottom fades cover the
 * whole view, padding included, at the default fade length.
 */
package com.velvoto.crucio.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class VerticalFadingRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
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
     * View applies the two offsets above only when this returns true.
     */
    public override fun isPaddingOffsetRequired(): Boolean {
        return true
    }

}
