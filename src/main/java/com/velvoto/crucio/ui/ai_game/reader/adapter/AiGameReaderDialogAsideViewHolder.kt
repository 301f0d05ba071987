/*
 * Renders an aside entry of the reader. The dialog text is trimmed, split into segments by
 * DialogSegment.parse and assembled into one styled string for contentView. readPercentView shows
 * reading progress only when readTime is set. Highlight segments are tinted with the text view's
 * own default color at reduced alpha, so the tint follows whatever text color the layout or theme
 * supplies.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameDialogAsideBinding
import com.velvoto.crucio.feature.ai_game.repository.DialogItem as DialogComposite
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent as DialogSegment
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent.HighlightContent as HighlightSegment
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent.PlainTextContent as PlainSegment
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment

class AiGameReaderDialogAsideViewHolder(
    private val binding: ItemAiGameDialogAsideBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup): AiGameReaderDialogAsideViewHolder {
            return AiGameReaderDialogAsideViewHolder(
                ItemAiGameDialogAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun bind(dialogComposite: DialogComposite, dialogItemCallback: AiGameReaderFragment.ReaderListener?) {
        // Null text becomes an empty string, so parse always receives a non-null input.
        val rawText = dialogComposite.dialog.text?.trim().orEmpty()
        val segments = DialogSegment.parse(rawText)

        // An alpha of 127 out of 255 makes highlighted text roughly half as opaque as the normal
        // text color.
        val highlightColor = ColorUtils.setAlphaComponent(binding.contentView.textColors.defaultColor, 127)

        // 阅读进度：有值时显示，无值时隐藏
        val readPercent = dialogComposite.readTime
        binding.readPercentView.isVisible = readPercent != null
        if (readPercent != null) {
            binding.readPercentView.setProgressDuration(readPercent)
        }

        // 渲染段落到 TextView
        binding.contentView.text = SpannedString(SpannableStringBuilder().apply {
            for (segment in segments) {
                when (segment) {
                    is PlainSegment -> append(segment.text)
                    // A mention shows its display name, as the current reader does.
                    is DialogSegment.RichContent -> append(segment.mentionText())
                    is HighlightSegment -> {
                        // Recording the builder length before appending gives the exact start of
                        // this segment, so the span covers only the highlighted text. With
                        // INCLUSIVE_EXCLUSIVE, text inserted at the start would join the span but
                        // text at the end would not.
                        val start = length
                        append(segment.text)
                        setSpan(
                            ForegroundColorSpan(highlightColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        })
    }
}
