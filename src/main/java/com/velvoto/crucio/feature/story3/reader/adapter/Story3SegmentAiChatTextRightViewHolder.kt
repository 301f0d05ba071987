/*
 * Hands the right text-row binding's avatar, text and name views to
 * Story3SegmentAiChatTextViewHolder, which binds them; the left holder differs only in which
 * binding class it takes.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemStory3SegmentAiChatTextRightBinding

class Story3SegmentAiChatTextRightViewHolder(
    binding: ItemStory3SegmentAiChatTextRightBinding
) : Story3SegmentAiChatTextViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    /**
     * contentText and nameText are mapped to textView and nameView as shown.
     */
    override val contentText: TextView = binding.textView
    override val nameText: TextView = binding.nameView

    companion object
}
