/*
 * Plugs the left loading-row binding's views into the abstract slots of
 * Story3SegmentAiChatLoadingViewHolder, which does all the binding.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemStory3SegmentAiChatLoadingLeftBinding
import com.velvoto.crucio.ui.loading.AiLoadingView

class Story3SegmentAiChatLoadingLeftViewHolder(
    binding: ItemStory3SegmentAiChatLoadingLeftBinding
) : Story3SegmentAiChatLoadingViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    /**
     * The name view fills contentText, so the base bind writes the character's name here, not
     * message text.
     */
    override val contentText: TextView = binding.nameView
    override val bubbleLayout: FrameLayout = binding.contentLayout
    override val loadingView: AiLoadingView = binding.loadingView

    companion object
}
