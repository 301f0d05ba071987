/*
 * Binds an AiChat to a list row showing the character's avatar and name, a preview line, a
 * timestamp, and sticky and game-mode markers. Each bind sets every view it touches to a value, to
 * hidden or to empty, so data from a recycled row does not carry over.
 */
package com.velvoto.crucio.feature.ai.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAiChatBinding
import aichat.AiChat
import unnamed.DimensionUtils
import aichat.ChatFormatter
import date.DateFormatter
import java.util.Date

class AiChatViewHolder(private val binding: ItemAiChatBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): AiChatViewHolder {
            val binding = ItemAiChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AiChatViewHolder(binding)
        }
    }

    /**
     * Avatar requested at 45dp, converted once per holder.
     */
    private val avatarSize = DimensionUtils.dp(45)
    fun bind(aiChat: AiChat) {
        binding.maskView.visibility = if (aiChat.sticky) View.VISIBLE else View.GONE
        binding.avatarView.setImageURI(ApiUrl.Image.avatarUrl(avatarSize, aiChat.character.avatar))
        binding.nameView.text = aiChat.character.name

        val lastMessage = aiChat.sourceText?.trim()?.toString()
        val description = aiChat.character.description?.trim()?.toString() ?: ""

        // The preview prefers the trimmed last message passed through ChatFormatter. A null or
        // empty message falls back to the trimmed description, and an empty result hides descView.
        val formattedText = if (!lastMessage.isNullOrEmpty()) {
            ChatFormatter.format(lastMessage)
        } else {
            description
        }
        if (formattedText.isNotEmpty()) {
            binding.descView.visibility = View.VISIBLE
            binding.descView.text = formattedText
        } else {
            binding.descView.visibility = View.GONE
        }

        // Only positive times are formatted. Null, zero or negative values clear the text so a
        // recycled row shows no old time.
        aiChat.time?.takeIf { it > 0 }?.let {
            binding.timeView.text = DateFormatter.format(Date(it), pattern = null)
        } ?: run {
            binding.timeView.text = ""
        }

        binding.labelView.visibility = if (aiChat.character.isGameMode) View.VISIBLE else View.GONE
    }
}
