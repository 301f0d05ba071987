/*
 * Renders one generated option as styled text: the option text is parsed into segments, plain ones
 * are appended as they are, highlighted ones get a dimmed copy of the text color, and rich ones
 * contribute their mention text.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameGenerateOptionBinding
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent as DialogSegment
import unnamed.UgcDialogOption as AiGameOption

class AiGameOptionViewHolder(private val binding: ItemAiGameGenerateOptionBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(option: AiGameOption) {
        val dialogSegments = DialogSegment.parse(option.text)
        // Alpha 127 of 255 gives about half opacity of the view's default text color; for example
        // 0xFF333333 becomes 0x7F333333.
        val colorPrimary = ColorUtils.setAlphaComponent(binding.textView.textColors.defaultColor, 127)
        binding.textView.text = buildSpannedString {
            dialogSegments.forEach {
                when (it) {
                    is DialogSegment.PlainTextContent -> {
                        append(it.text)
                    }

                    is DialogSegment.HighlightContent -> {
                        // The span covers only this segment's text, so neighboring plain segments
                        // keep full color.
                        inSpans(ForegroundColorSpan(colorPrimary)) {
                            append(it.text)
                        }
                    }

                    // A mention shows its display name, as the current options adapter does.
                    is DialogSegment.RichContent -> append(it.mentionText())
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
