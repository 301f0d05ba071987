package com.velvoto.crucio.feature.video_highlight.ugc.select_chat

import com.velvoto.crucio.databinding.LayoutVideoHighlightUgcCollectionCardBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils

class VideoHighlightUgcCollectionCardBinder(
    private val clickListener: () -> Unit
) : BaseBinder<LayoutVideoHighlightUgcCollectionCardBinding>() {
    /**
     * Computed once per binder and not read in the shown code.
     */
    private val sizePx = DimenUtils.dp(45)
    override fun onBound() {
        binding?.apply {
            // The whole card is the click target, and it only calls the callback.
            root.setOnClickListener {
                clickListener()
            }
        }
    }
}
