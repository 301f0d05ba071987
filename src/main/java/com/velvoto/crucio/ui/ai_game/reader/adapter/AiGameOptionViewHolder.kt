package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameGenerateOptionBinding
import option.AiGameOption
import segment.DialogSegment

class AiGameOptionViewHolder(private val binding: ItemAiGameGenerateOptionBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(option: AiGameOption) {
        val dialogSegments = DialogSegment.parse(option.text)
        // Alpha 127 of 255 is about half opacity, so highlighted parts use the text's own default
        // colour faded by half.
        val colorPrimary = ColorUtils.setAlphaComponent(binding.textView.textColors.defaultColor, 127)
        // Plain segments use the normal text colour. Highlight segments get the faded colour.
        // Segments are appended in parse order.
        binding.textView.text = buildSpannedString {
            dialogSegments.forEach {
                when (it) {
                    is DialogSegment.PlainSegment -> {
                        append(it.text)
                    }

                    is DialogSegment.HighlightSegment -> {
                        inSpans(ForegroundColorSpan(colorPrimary)) {
                            append(it.text)
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiGameOptionViewHolder = AiGameOptionViewHolder(
            ItemAiGameGenerateOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
