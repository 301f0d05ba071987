package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogLoadingBinding
import com.velvoto.crucio.instances.StoryDrawableResolver
import com.velvoto.crucio.instances.StoryResource
import unnamed.StoryComposite

class DialogHeaderLoadingViewHolder(private val binding: ItemDialogLoadingBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(currentStory: StoryComposite?, showLoading: Boolean, showContent: Boolean) {
        binding.progressBar.isVisible = showLoading

        // Content shows only for showLoading false and showContent true; the other three
        // combinations hide both sections, so a recycled holder never keeps old header text
        // visible.
        if (!showLoading && showContent) {
            val copyright = currentStory?.collection?.copyRightTop
            if (copyright.isNullOrEmpty()) {
                binding.storyCopyrightView.isVisible = false
            } else {
                binding.storyCopyrightView.isVisible = true
                binding.storyCopyrightView.text = copyright
            }

            val introduction = currentStory?.collection?.intro
            if (introduction.isNullOrEmpty()) {
                binding.introductionLayout.isVisible = false
            } else {
                binding.introductionLayout.isVisible = true
                // Collapse line-break runs, then indent each paragraph with full-width spaces
                binding.introductionView.text = introduction
                    .replace(NEWLINE_REGEX, "\n")
                    .split("\n")
                    .joinToString("\n\n") { "　　$it" }
            }
        } else {
            binding.storyCopyrightView.isVisible = false
            binding.introductionLayout.isVisible = false
        }

        // Runs after either branch, so colors from the resolvers are applied again on every bind,
        // even while loading.
        applyThemeColors()
    }

    private fun applyThemeColors() {
        binding.storyCopyrightView.setTextColor(ContextCompat.getColor(binding.root.context, StoryResource.ReadingTextColor.getPrimaryTextColor()))

        binding.introductionLayout.setBackgroundResource(StoryDrawableResolver.getStoryDrawableRes())
        ImageViewCompat.setImageTintList(binding.loadingIcon, ContextCompat.getColorStateList(binding.root.context, StoryDrawableResolver.getPlaceholderColorRes()))
        binding.introductionView.setTextColor(ContextCompat.getColor(binding.root.context, StoryDrawableResolver.getTintColorRes()))
    }

    companion object Factory {
        /**
         * Matches one or more LF or CRLF breaks in a row; a lone CR is not matched and stays in
         * the text.
         */
        private val NEWLINE_REGEX = Regex("(\r?\n)+")

        fun create(parent: ViewGroup): DialogHeaderLoadingViewHolder {
            val binding = ItemDialogLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DialogHeaderLoadingViewHolder(binding)
        }
    }
}
