/*
 * Fills the introduction header with a bold label followed by the message in the text view's own
 * color at reduced alpha. Runs matched by LineBreakPattern become a blank line before the result
 * is trimmed, and a null message leaves only the label.
 */
package com.velvoto.crucio.feature.ai_chat.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiChatDetailHeaderIntroductionBinding
import unnamed.LineBreakPattern

class AiChatDetailIntroViewHolder(private val binding: ItemAiChatDetailHeaderIntroductionBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindIntro(message: String?) {
        // 153 of 255 is 60% opacity. setAlphaComponent keeps the RGB of the default text color and
        // replaces only its alpha.
        val colorAlpha = 153
        val defaultColor = binding.c.textColors.defaultColor
        val newColor = ColorUtils.setAlphaComponent(defaultColor, colorAlpha)

        binding.c.text = buildSpannedString {
            bold {
                append("简介：")
            }
            color(newColor) {
                // Trimming after the replacement removes blank lines that a match at either end
                // would leave.
                append(LineBreakPattern.pattern().replace(message.orEmpty(), "\n\n").trim())
            }
        }
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): AiChatDetailIntroViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemAiChatDetailHeaderIntroductionBinding.inflate(inflater, parent, false)

            return AiChatDetailIntroViewHolder(binding)
        }
    }
}
