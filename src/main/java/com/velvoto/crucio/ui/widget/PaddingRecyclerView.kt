/*
 * RecyclerView that lets children draw into its padding. Clipping to padding and to children is
 * turned off, and the padding offset overrides extend View's fading-edge bounds out to the padded
 * edges.
 */
package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class PaddingRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attributeSet, defStyle) {
    init {
        // Items scroll under the padding instead of being cut off at its edge.
        clipToPadding = false
        clipChildren = false
    }

    override fun getBottomPaddingOffset(): Int {
        return paddingBottom
    }

    override fun getLeftPaddingOffset(): Int {
        return -paddingLeft
    }

    override fun getRightPaddingOffset(): Int {
        return paddingRight
    }

    override fun getTopPaddingOffset(): Int {
        return -paddingTop
    }

    override fun isPaddingOffsetRequired(): Boolean {
        return true
    }
}
