/*
 * Binds the list's header row. It shows a spinner while content is loading, and once loading ends
 * with more content available it shows the collection's title and intro. bind sets visibility from
 * the item's isLoading and hasNext flags and formats the intro into indented paragraphs. It ends
 * by calling bindColors, so theme colours are reapplied on every bind.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogLoadingBinding
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems

class Story2HeaderLoadingViewHolder(val binding: ItemDialogLoadingBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): Story2HeaderLoadingViewHolder {
            return Story2HeaderLoadingViewHolder(
                ItemDialogLoadingBinding.inflate(
                    LayoutInflater.from(parent.context), parent)
            )
        }

        /**
         * Matches one or more consecutive line breaks, with or without a carriage return, so blank
         * lines collapse into a single break.
         */
        private val NEWLINES_REGEX = "(\r?\n)+".toRegex()
        private fun indentParagraph(paragraph: String): CharSequence {
            // Prefixes two ideographic spaces (U+3000) as a first-line indent.
            return "\u3000\u3000$paragraph"
        }
    }

    fun bindColors(item: DialogItems.LoadingItem) {
        val colorTheme = item.colorTheme
        binding.loadingView.setColor(StoryResource2.LoadingResource.getLoadingColor(binding.root.context, colorTheme))

        binding.titleView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(binding.titleView.context, colorTheme))
        binding.titleView.setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(binding.titleView.context, colorTheme))

        binding.summaryLayout.setBackgroundResource(StoryResource2.BackgroundResource.getBackgroundResId(colorTheme))

        // The summary icon tint and text colour depend only on the context, not on the theme,
        // unlike the summary background.
        ImageViewCompat.setImageTintList(binding.summaryIconView, StoryResource2.BackgroundResource.getIconTint(binding.root.context))
        binding.summaryView.setTextColor(StoryResource2.BackgroundResource.getTextColor(binding.root.context))
    }

    fun bind(item: DialogItems.LoadingItem) {
        val dialogItem = item.storyComposite
        val showLoading = item.isLoading
        val hasNext = item.hasNext
        val colorTheme = item.colorTheme

        binding.loadingView.isVisible = showLoading

        // Title and summary appear only when loading has finished and there is more content; in
        // every other case both are hidden.
        if (!showLoading && hasNext) {
            val title = dialogItem?.collection?.title
            if (!title.isNullOrEmpty()) {
                binding.titleView.isVisible = true
                binding.titleView.text = title
            } else {
                binding.titleView.isVisible = false
            }

            val content = dialogItem?.collection?.intro
            if (!content.isNullOrEmpty()) {
                binding.summaryLayout.isVisible = true
                // Example: intro "a\r\n\r\nb\nc" collapses to "a\nb\nc" and splits into three
                // paragraphs. Each paragraph gets two ideographic spaces in front, and they are
                // joined with a blank line between them. A leading or trailing break yields an
                // empty paragraph that still gets the indent.
                binding.summaryView.text = content.replace(NEWLINES_REGEX, "\n").split("\n").joinToString("\n\n", transform = ::indentParagraph)
            } else {
                binding.summaryLayout.isVisible = false
            }
        } else {
            binding.titleView.isVisible = false
            binding.summaryLayout.isVisible = false
        }

        bindColors(item)
    }
}
