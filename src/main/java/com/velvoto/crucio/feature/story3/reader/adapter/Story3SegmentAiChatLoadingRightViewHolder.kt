/*
 * Supplies the right loading-row binding's views to Story3SegmentAiChatLoadingViewHolder; it
 * matches the left holder apart from the binding class.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemStory3SegmentAiChatLoadingRightBinding
import com.velvoto.crucio.ui.loading.AiLoadingView

class Story3SegmentAiChatLoadingRightViewHolder(
    binding: ItemStory3SegmentAiChatLoadingRightBinding
) : Story3SegmentAiChatLoadingViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    /**
     * contentText is the name view: while the reply loads, the base bind shows the character's
     * name in it.
     */
    override val contentText: TextView = binding.nameView
    override val bubbleLayout: FrameLayout = binding.contentLayout
    override val loadingView: AiLoadingView = binding.loadingView

    companion object
}
