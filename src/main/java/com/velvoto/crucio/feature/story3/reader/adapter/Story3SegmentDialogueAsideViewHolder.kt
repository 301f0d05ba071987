/*
 * Binds a narration line of a story dialogue as text in a card, colored for either a colorful
 * theme or day/night. A count badge is appended as a span after the text when comments are allowed
 * both by the block and by the adapter config, and the line has at least one comment. The same
 * allowComment flag decides whether the card gets a click listener and whether it is clickable at
 * all.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAsideBinding
import unnamed.BackgroundSpan
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.ReaderBlock
import unnamed.Story3SegmentAdapterConfig
import unnamed.Story3SegmentClickListener
import unnamed.StoryDialogBubbleColors
import unnamed.StoryReaderCallbacks
import unnamed.TextSpan

class Story3SegmentDialogueAsideViewHolder(
    val binding: ItemStory3SegmentDialogueAsideBinding
) : RecyclerView.ViewHolder(binding.root) {
    internal fun bind(dialogue: ReaderBlock.Dialogue, callbacks: StoryReaderCallbacks, config: Story3SegmentAdapterConfig) {
        val chatMessage = dialogue.model
        val theme = dialogue.colorTheme
        val allowComment = dialogue.allowComment && config.allowDialogComment

        val isColorful = theme.isColorful
        binding.textView.setTextColor(ContextCompat.getColor(
            binding.root.context,
            if (isColorful) R.color.story3_aside_text_color_colorful else R.color.story3_aside_text_color_daynight
        ))

        binding.contentLayout.applyCardColors(
            if (isColorful) ContextCompat.getColor(binding.root.context, R.color.story3_aside_background_color_colorful) else Color.TRANSPARENT
        )

        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(chatMessage.dialog.text)
        // Zero comments add no badge even when commenting is allowed.
        if (allowComment && chatMessage.dialog.commentCount > 0) {
            // The space keeps the badge apart from the text. It lies outside the span, which
            // starts at the next character.
            stringBuilder.append(" ")

            val dialogCommentCountBackground = StoryDialogBubbleColors.getCommentBackgroundColor(binding.root.context, theme, chatMessage.dialog.commentCount.toLong())
            val countTextColor = if (isColorful) {
                ContextCompat.getColor(binding.root.context, R.color.story3_comment_text_colorful)
            } else {
                ContextCompat.getColor(binding.root.context, R.color.story3_comment_text)
            }

            val start = stringBuilder.length
            // Counts above 99 collapse to "99+", so 150 shows "99+" and 7 shows "7".
            stringBuilder.append(if (chatMessage.dialog.commentCount > 99) "99+" else chatMessage.dialog.commentCount.toString())
            // The span covers only the count characters. With INCLUSIVE_EXCLUSIVE, text inserted
            // at its start would take the badge styling, while text at its end would not.
            stringBuilder.setSpan(BackgroundSpan(
                TextSpan.TextConfig(textColor = countTextColor, textSize = DimenUtils.spToPx(10)),
                BackgroundSpan.BackgroundConfig(
                    radius = DimenUtils.dpToPx(7),
                    padding = DimenUtils.dpToPx(3),
                    backgroundColor = dialogCommentCountBackground,
                    minWidth = DimenUtils.dpToPx(18),
                    height = DimenUtils.dpToPx(14)
                )
            ), start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        CommonUtils2.setSpannedText(stringBuilder, binding.textView)

        if (allowComment) {
            binding.contentLayout.setOnClickListener(Story3SegmentClickListener(callbacks, chatMessage, 0))
        } else {
            binding.contentLayout.setOnClickListener(null)
        }
        // setOnClickListener makes the view clickable even when given null, so clickability is set
        // afterwards from allowComment.
        binding.contentLayout.setClickable(allowComment)
    }

    companion object
}
