/*
 * Renders a command entry with the same segment parsing and half-alpha highlight styling as the
 * aside holder. For an entry of type "options", the shown text is the chosen option's text, found
 * by matching selectedOptionUuid against aiOptions. For any other type, it is the dialog's own
 * text.
 */
package com.velvoto.crucio.ui.ai_game.reader.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiGameDialogCommandBinding
import com.velvoto.crucio.feature.ai_game.repository.DialogItem as DialogComposite
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent as DialogSegment
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent.HighlightContent as HighlightSegment
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent.PlainTextContent as PlainSegment

class AiGameReaderDialogCommandViewHolder(
    private val binding: ItemAiGameDialogCommandBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup): AiGameReaderDialogCommandViewHolder {
            return AiGameReaderDialogCommandViewHolder(
                ItemAiGameDialogCommandBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun bind(dialogComposite: DialogComposite) {
        // The type string is compared exactly, so any other value, including a different case,
        // falls through to the plain-text branch.
        val rawText = if (dialogComposite.dialog.type == "options") {
            val selectedOption = dialogComposite.dialog.aiOptions.firstOrNull { it.uuid == dialogComposite.dialog.selectedOptionUuid }
            // If no option matches selectedOptionUuid, or the matching option has no text, the
            // entry renders empty instead of failing.
            selectedOption?.text?.trim().orEmpty()
        } else {
            dialogComposite.dialog.text?.trim().orEmpty()
        }
        val segments = DialogSegment.parse(rawText)

        // The tint is recomputed on every bind from the view's current default text color.
        val highlightColor = ColorUtils.setAlphaComponent(binding.contentView.textColors.defaultColor, 127)

        // 渲染段落到 TextView
        binding.contentView.text = SpannedString(SpannableStringBuilder().apply {
            for (segment in segments) {
                when (segment) {
                    is PlainSegment -> append(segment.text)
                    // A mention shows its display name, as the current reader does.
                    is DialogSegment.RichContent -> append(segment.mentionText())
                    is HighlightSegment -> {
                        // The builder length before and after the append bounds the span to this
                        // segment alone.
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
