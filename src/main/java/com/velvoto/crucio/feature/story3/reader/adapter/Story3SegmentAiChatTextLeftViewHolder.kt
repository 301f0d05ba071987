/*
 * Maps the left text-row binding's avatar, text and name views onto
 * Story3SegmentAiChatTextViewHolder, whose bind does the work; it differs from the right holder
 * only in its binding class.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemStory3SegmentAiChatTextLeftBinding

class Story3SegmentAiChatTextLeftViewHolder(
    binding: ItemStory3SegmentAiChatTextLeftBinding
) : Story3SegmentAiChatTextViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    /**
     * contentText and nameText are mapped to textView and nameView as shown.
     */
    override val contentText: TextView = binding.textView
    override val nameText: TextView = binding.nameView

    companion object
}
