/*
 * Fills one chat row with a selection mask, an avatar sized to 45dp, the character name, a preview
 * line and a relative time. Each bind sets every view again, so a recycled row keeps nothing from
 * earlier.
 */
package com.velvoto.crucio.ui.ai.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatBinding
import com.velvoto.crucio.ui.ai.detail.adapter.AiMessageDetailTextViewHolder
import app.image.ImageUrlBuilder
import density.DensityUtils
import chat.AiChatMessage
import util.formatRelative
import java.util.Date

class AiChatViewHolder(val binding: ItemAiChatBinding) : RecyclerView.ViewHolder(binding.root) {
    private val coverSize = DensityUtils.dp(45)

    fun bind(chat: AiChatMessage) {
        binding.maskView.isVisible = chat.isSelected

        ImageUrlBuilder.buildImageUrl(chat.character.coverUrl, coverSize).also {
            binding.avatar.setImageURI(it)
        }

        binding.title.text = chat.character.name

        val text = chat.content?.trim()

        // Blank content falls back to the character description: content "  " trims to empty, so
        // the description is shown instead.
        val desc = if (text.isNullOrEmpty()) {
            chat.character.description?.trim().orEmpty()
        } else {
            AiMessageDetailTextViewHolder.formatText(text)
        }
        // When both texts are empty the view is hidden, and isVisible false removes it from
        // layout, so no blank line is left.
        if (desc.isNotEmpty()) {
            binding.descView.isVisible = true
            binding.descView.text = desc
        } else {
            binding.descView.isVisible = false
        }

        val time = chat.time
        // A null or non-positive time clears the text, so a recycled row shows no earlier
        // timestamp.
        if (time != null && time > 0) {
            binding.time.text = Date(time).formatRelative(false)
        } else {
            binding.time.text = ""
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiChatViewHolder {
            return AiChatViewHolder(ItemAiChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
