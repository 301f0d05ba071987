package com.velvoto.crucio.feature.pick.collection.component

import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePickCollectionToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import unnamed.DimensionUtils
import unnamed.PickCollectionToolbarCallback

class PickCollectionToolbarComponent(val callback: PickCollectionToolbarCallback) : BaseContract.ComponentBinding<IncludePickCollectionToolbarBinding>() {
    val scrollOffsets = ScrollOffsets()
    var toolbarOffset: Int = 0

    /** The colour the toolbar fades in as the header scrolls away (the header's colour). */
    var toolbarColor: Int = 0

    /** Whether a binding is held (the app bar's offset listener colours the toolbar only then). */
    fun isBound(): Boolean = hasBinding()

    fun setBackgroundColor(color: Int) {
        toolbarColor = color
    }

    /**
     * Toolbar background alpha from the scroll (ToolbarOffsetListener 8's rule): transparent before
     * startOffset, opaque from endOffset, linear between; [minAlpha] is the least alpha fraction.
     */
    fun onScrollListener(verticalOffset: Int, minAlpha: Float) {
        if (!hasBinding()) return
        toolbarOffset = verticalOffset
        val scrolled = -verticalOffset
        val progress = when {
            scrolled < scrollOffsets.startOffset -> 0f
            scrolled >= scrollOffsets.endOffset -> 1f
            else -> (scrolled - scrollOffsets.startOffset).toFloat() / (scrollOffsets.endOffset - scrollOffsets.startOffset)
        }
        binding.root.setBackgroundColor(ColorUtils.setAlphaComponent(toolbarColor, (255f * maxOf(progress, minAlpha)).toInt()))
    }

    class ScrollOffsets {
        val scrollStart = DimenUtils.getDimensionPixelSize2(App.context, R.dimen.profile_transparent_header_scroll_offset_start)
        val scrollEnd = DimenUtils.getDimensionPixelSize2(App.context, R.dimen.profile_transparent_header_scroll_offset_end)
        var startOffset: Int
        var endOffset: Int
        /**
         * Both offsets are measured below the status bar. For example, a scrollStart of 200px with
         * a 60px status bar gives a startOffset of 140px. The result can be negative.
         */
        init {
            val statusBarHeight = DimensionUtils.getStatusBarHeight(App.context)
            startOffset = scrollStart - statusBarHeight
            endOffset = scrollEnd - statusBarHeight
        }
    }
}
