/*
 * RecyclerView whose padding-offset overrides make View extend fading edges over the padding:
 * negative left/top and positive right/bottom offsets move the edge bounds out to the view's outer
 * edges.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class PaddingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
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
