package com.velvoto.crucio.feature.video_highlight.ugc.select_chat

import com.velvoto.crucio.databinding.LayoutVideoHighlightUgcCollectionCardBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.DispatchingFunction
import unnamed.VideoHighlightDraftModel

class VideoHighlightUgcCollectionCardBinder(
    private val clickListener: () -> Unit
) : BaseBinder<LayoutVideoHighlightUgcCollectionCardBinding>() {
    /** The cover's size; the draft card's cover image is requested at it. */
    val avatarSizePx = DimenUtils.dp(45)
    /** Shows [model]'s collection, episode and selected dialogs on the bound card. */
    fun bind(model: VideoHighlightDraftModel) {
        val binding = binding ?: return
        DispatchingFunction(model, this, 11.toByte()).invoke(binding)
    }

    override fun onBound() {
        binding?.apply {
            // The whole card is the click target, and it only calls the callback.
            root.setOnClickListener {
                clickListener()
            }
        }
    }
}
