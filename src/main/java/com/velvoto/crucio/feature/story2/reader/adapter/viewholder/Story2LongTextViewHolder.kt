/*
 * Renders one long-text dialog entry as a single styled string: the text comes first, indented and
 * colored by the theme, followed by an optional comment-count badge. Bind assembles the string in
 * a SpannableStringBuilder and sets it on the TextView once at the end. The comment click is
 * attached to the whole TextView only when comments are allowed.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogLongTextBinding
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme as BubbleHelper
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import unnamed.AdapterCallback
import unnamed.DialogComposite
import unnamed.AsideResource

class Story2LongTextViewHolder(private val binding: ItemDialogLongTextBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): Story2LongTextViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemDialogLongTextBinding.inflate(layoutInflater, parent)
            return Story2LongTextViewHolder(binding)
        }

        private fun dispatchClick(adapterCallback: AdapterCallback?, composite: DialogComposite, holder: Story2LongTextViewHolder, view: View) {
            adapterCallback?.onDialogCommentClick(composite, holder.bindingAdapterPosition)
        }
    }

    fun bind(asideItem: DialogItems.AsideItem, allowDialogComment: Boolean, adapterCallback: AdapterCallback?) {
        val composite = asideItem.composite
        val colorTheme = asideItem.colorTheme

        val textColor = StoryResource2.TextColorResolver.getWindowOnColor(binding.root.context, colorTheme).let {
            // On dark themes the alpha is set to 229 of 255, about 90% opaque; light themes keep
            // the resolver's color unchanged.
            if (colorTheme.isDark) ColorUtils.setAlphaComponent(it, 229) else it // 90%透明度
        }

        val span = SpannableStringBuilder()
        // The builder is empty here, so textStart is 0 and the color span starts at the first
        // indent character.
        val textStart = span.length
        // indented with two full-width spaces
        span.append("　　${composite.dialog?.text?.trim() ?: ""}")
        span.setSpan(ForegroundColorSpan(textColor), textStart, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val count = composite.dialog?.commentCount ?: 0
        if (allowDialogComment) {
            binding.textView.setOnClickListener { view -> dispatchClick(adapterCallback, composite, this, view) }
        } else {
            binding.textView.setOnClickListener(null)
        }

        // A count of zero or less adds no badge. Counts above 99 are capped in the label, so 150
        // shows as "99+" while 42 shows as "42".
        if (count > 0) {
            val c = if (count > 99) "99+" else count.toString()
            val bubble = BubbleHelper.getCommentBackground(binding.root.context, colorTheme, count.toLong())
            val fontColor = AsideResource.getCommentTextColor(binding.root.context, colorTheme)

            // The plain space keeps the badge off the text and lies outside both spans.
            span.append(" ")
            val countSpan = Story2AsideViewHolder.createCardDecoration(fontColor, bubble)
            val countStart = span.length
            span.append(c)
            // Only the count characters carry the decoration span, which draws them with the
            // themed bubble and font color.
            span.setSpan(countSpan, countStart, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding.textView.text = span
    }
}
