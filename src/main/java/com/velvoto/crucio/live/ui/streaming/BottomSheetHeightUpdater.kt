package com.velvoto.crucio.live.ui.streaming

import android.view.View
import com.velvoto.crucio.live.service.LiveManager
import unnamed.DimenUtils

class BottomSheetHeightUpdater(
    private val view: View,
    private val offset: Int,
    private val fragment: LiveStreamingFragment,
) : Runnable {
    override fun run() {
        // With a positive offset, the height is derived from the included layout instead of the view itself
        val topHeight = if (offset > 0) {
            val viewHeight = fragment.bindingOf.includeLayout.root.measuredHeight
            // Below 180dp the included layout's own height is ignored: offset 20 gives 20 + 150dp.
            // Otherwise 30dp is subtracted: height 200dp with offset 20 gives 200dp + 20 - 30dp.
            if (viewHeight < DimenUtils.dp(180)) {
                offset + DimenUtils.dp(150)
            } else {
                viewHeight + offset + DimenUtils.dp(-30)
            }
        } else {
            view.measuredHeight
        }
        // With no active streaming view model, the offset is not updated.
        LiveManager.instance
            .activeStreamingViewModel
            ?.updateGiftDisplayOffset(topHeight)
    }
}
