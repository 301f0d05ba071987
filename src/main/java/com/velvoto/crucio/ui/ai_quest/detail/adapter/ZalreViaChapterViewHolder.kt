/*
 * Builds and binds one chapter row: the title, plus a content line made as a spanned string from
 * the story description and the chapter tag name. The flag from the adapter sets both the title's
 * activated state and the description colour. The tag, when present, is drawn as a rounded pill
 * with a fixed colour and fixed sizes.
 */
package com.velvoto.crucio.ui.ai_quest.detail.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemZalreViaChapterBinding
import com.velvoto.crucio.view.widget.RoundBackgroundSpan
import eb.StoryComposite
import hm.dpToPx
import hm.spToPx
import wm.TextStyle
import unnamed.StoryComposite
import unnamed.dpToPx

class ZalreViaChapterViewHolder(val binding: ItemZalreViaChapterBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(storyComposite: StoryComposite, isCurrentStory: Boolean) {
        binding.titleView.text = storyComposite.title
        binding.titleView.isActivated = isCurrentStory

        // A null description or a null chapter tag becomes an empty string, which the builder
        // below skips.
        val descriptionText = storyComposite.story.description ?: ""
        val sequenceText = storyComposite.chapterTag?.name ?: ""
        val mainTextColor = ContextCompat.getColor(
            binding.root.context, if (isCurrentStory) {
                R.color.primary_text_activated
            } else {
                R.color.primary_text
            }
        )
        // Worked example: description "Dawn" with tag "Ch 3" gives "Dawn  Ch 3 ". The colour span
        // covers 0..4 and the pill covers 6..10. With only the tag the text is "Ch 3 ", and with
        // neither it is empty. SpannedString keeps an immutable copy.
        binding.contentView.text = SpannedString(SpannableStringBuilder().apply {
            if (descriptionText.isNotEmpty()) {
                val foregroundSpan = ForegroundColorSpan(mainTextColor)
                val start = length
                append(descriptionText)
                setSpan(foregroundSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The two spaces separating the description from the pill are added only when a
                // tag follows.
                if (sequenceText.isNotEmpty()) {
                    append("  ")
                }
            }
            if (sequenceText.isNotEmpty()) {
                // Sizes are converted from sp and dp into pixels before they are passed to the
                // span configs.
                val textStyleConfig = TextStyle.Config.Builder()
                    .setTextColor(0xff14c440.toInt())
                    .setTextSize(spToPx(10))
                    .build()
                val roundBackgroundSpanConfig = RoundBackgroundSpan.Config.Builder()
                    .setBackgroundColor(0x1a14c440)
                    .setPaddingHorizontal(dpToPx(8))
                    .setPaddingVertical(dpToPx(6))
                    .setCornerRadius(dpToPx(16))
                    .build()
                val roundBackgroundSpan = RoundBackgroundSpan(textStyleConfig, roundBackgroundSpanConfig)
                val start = length
                append(sequenceText)
                // Because the span end is exclusive, the trailing space appended next stays
                // outside the pill.
                setSpan(roundBackgroundSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(" ")
            }
        })
    }

    companion object {
        fun create(parent: ViewGroup): ZalreViaChapterViewHolder {
            // attachToParent is false because RecyclerView attaches each row view itself.
            val binding = ItemZalreViaChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ZalreViaChapterViewHolder(binding)
        }
    }
}
