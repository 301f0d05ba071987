/*
 * Right-side AI text bubble; supplies the avatar, name and content views from its binding to
 * DialogAiTextViewHolder.bind.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogAiTextRightBinding

class DialogAiTextRightViewHolder(
    binding: ItemDialogAiTextRightBinding
) : DialogAiTextViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val nameView: TextView = binding.nameView
    override val contentView: TextView = binding.contentView

    companion object
}
