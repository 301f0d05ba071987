/*
 * Left-hand variant of the AI text row. It supplies the avatar, name label and message bubble of
 * the left layout binding to Story2AiTextViewHolder, which parses, themes and wires them.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogAiTextLeftBinding

internal class Story2AiTextLeftViewHolder(binding: ItemDialogAiTextLeftBinding) : Story2AiTextViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val textView: TextView = binding.textView
    override val bubbleTextView: TextView = binding.bubbleTextView

    companion object Factory {
        /**
         * Inflates the left layout binding with an inflater taken from the parent's context, then
         * wraps it in a new holder.
         */
        fun create(parent: ViewGroup): Story2AiTextLeftViewHolder {
            return Story2AiTextLeftViewHolder(
                ItemDialogAiTextLeftBinding.inflate(
                    LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
