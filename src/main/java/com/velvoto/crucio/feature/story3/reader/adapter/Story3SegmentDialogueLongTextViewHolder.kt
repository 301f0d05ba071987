/*
 * Renders a dialogue block as one indented paragraph in a single TextView rather than as an
 * avatar-and-bubble row. bind builds a spannable in three parts: an indent of two full-width
 * spaces, the trimmed text in the theme's window color, and a rounded count badge drawn by
 * BackgroundSpan when comments are enabled and present. The same enable flag decides whether the
 * whole paragraph forwards taps to onClickDialogComment.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueLongTextBinding
import unnamed.BackgroundSpan
import unnamed.CommonUtils2
import unnamed.StoryDialogBubbleColors
import unnamed.DimenUtils
import unnamed.ReaderBlock
import unnamed.Story3Colors
import unnamed.Story3SegmentAdapterConfig
import unnamed.StoryReaderCallbacks
import unnamed.TextSpan

class Story3SegmentDialogueLongTextViewHolder(val binding: ItemStory3SegmentDialogueLongTextBinding) : RecyclerView.ViewHolder(binding.root) {
    internal fun bind(
        dialogue: ReaderBlock.Dialogue,
        callbacks: StoryReaderCallbacks,
        config: Story3SegmentAdapterConfig
    ) {
        val dialog = dialogue.model
        val colorTheme = dialogue.colorTheme
        // Comments need both the block's own flag and the adapter-wide config, so if either is
        // false there is no badge and no click.
        val shouldShowComment = dialogue.allowComment && config.allowDialogComment

        // On colorful themes the text keeps 90% opacity: 0.9 × 255 = 229.5, which truncates to
        // alpha 229. Other themes use the color unchanged.
        val textColor = Story3Colors.WindowColors.onColor(binding.root.context, colorTheme).let { color ->
            if (colorTheme.isColorful) ColorUtils.setAlphaComponent(color, (0.9f * 255f).toInt()) else color
        }

        // 缩进两个汉字空格，即两个全角空格
        val sb = CommonUtils2.toSpannable("\u3000\u3000")
        sb.inSpans(ForegroundColorSpan(textColor)) {
            // Null text becomes an empty string, so the row still shows the indent and any badge.
            append(dialog.dialog.text?.trim() ?: "")
        }

        if (shouldShowComment && dialog.dialog.commentCount > 0) {
            // The separating space sits outside both spans, so it takes neither the text color nor
            // the badge background.
            sb.append(" ")
            val commentSpan =
                StoryDialogBubbleColors.getCommentBackgroundColor(binding.root.context, colorTheme, dialog.dialog.commentCount.toLong()).let { bgColor ->
                    val textColor1 = if (colorTheme.isColorful) {
                        ContextCompat.getColor(binding.root.context, R.color.story3_comment_text_colorful)
                    } else {
                        ContextCompat.getColor(binding.root.context, R.color.story3_comment_text)
                    }
                    BackgroundSpan(
                        TextSpan.TextConfig(textSize = DimenUtils.spToPx(10), textColor = textColor1),
                        BackgroundSpan.BackgroundConfig(
                            backgroundColor = bgColor,
                            radius = DimenUtils.dpToPx(7),
                            padding = DimenUtils.dpToPx(3),
                            minWidth = DimenUtils.dpToPx(18),
                            height = DimenUtils.dpToPx(14)
                        )
                    )
                }
            sb.inSpans(commentSpan) {
                // Counts above 99 collapse to "99+". For example, 150 shows "99+" and 42 shows
                // "42".
                append(if (dialog.dialog.commentCount > 99) "99+" else dialog.dialog.commentCount.toString())
            }
        }
        CommonUtils2.setSpannedText(sb, binding.textView)

        binding.textView.apply {
            // The listener is set or cleared on every bind because holders are reused. Without the
            // null branch, a recycled view would keep a stale listener on a row that disallows
            // comments.
            if (shouldShowComment) {
                setOnClickListener { callbacks.onClickDialogComment(dialog) }
            } else {
                setOnClickListener(null)
            }
            isClickable = shouldShowComment
        }
    }

    companion object
}
