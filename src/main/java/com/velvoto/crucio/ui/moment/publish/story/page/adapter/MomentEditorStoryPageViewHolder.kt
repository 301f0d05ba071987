/*
 * Fills one story row with a cover thumbnail, name and word count, an optional tag strip of
 * avatars and text, and an optional interaction label. bind runs the three parts in order. Each
 * optional part sets its own visibility on every call, so a recycled view does not keep state from
 * an earlier item.
 */
package com.velvoto.crucio.ui.moment.publish.story.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentEditorStoryPageBinding
import com.velvoto.crucio.tools.media.setDominantColorBackground
import density.DensityUtils
import app.image.ImageUrlBuilder
import com.talnobex.common.utils.AppUtils
import unnamed.StoryComposite

class MomentEditorStoryPageViewHolder(private val binding: ItemMomentEditorStoryPageBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * 45dp is converted to pixels once per holder and used as the thumbnail size in the cover URL.
     */
    private val iconSize = DensityUtils.dpToPx(45)

    fun bind(storyComposite: StoryComposite) {
        bindAuthor(storyComposite)
        bindTags(storyComposite)
        bindInteraction(storyComposite)
    }

    private fun bindTags(storyComposite: StoryComposite) {
        val tags = storyComposite.users
        // A null or empty user list hides the whole tag layout.
        if (!tags.isNullOrEmpty()) {
            binding.usersLayout.isVisible = true
            // Users with a null avatarUuid are dropped, so fewer avatars than users can appear.
            binding.avatarListView.bindAvatars(tags.mapNotNull { it.avatarUuid })
            binding.usersTextView.text = storyComposite.getTagsText()
        } else {
            binding.usersLayout.isVisible = false
        }
    }

    fun bindAuthor(storyComposite: StoryComposite) {
        with(binding.coverView) {
            val url = ImageUrlBuilder.buildThumbUrl(storyComposite.story.coverUuid, iconSize)
            setImageURI(url)
            setDominantColorBackground(storyComposite.story.dominantColor)
        }

        binding.nameView.text = storyComposite.story.name
        // The word count is formatted into the story_info string resource.
        binding.storyInfoView.text = App.context.getString(R.string.story_info, storyComposite.story.wordCount)
    }

    fun bindInteraction(storyComposite: StoryComposite) {
        val interactionText = storyComposite.getInteractionText()
        // A null or empty text hides the label as GONE and returns before the background is built.
        if (interactionText.isNullOrEmpty()) {
            binding.interactionTypeView.isGone = true
            return
        }
        binding.interactionTypeView.isVisible = true
        binding.interactionTypeView.text = interactionText
        // The background is built from the story's dominant color and a 6dp value converted to
        // pixels.
        binding.interactionTypeView.background = AppUtils.createCoverDrawable(storyComposite.story.dominantColor, DensityUtils.dpToPxF(6.0f))
    }

    companion object {
        fun create(parent: ViewGroup): MomentEditorStoryPageViewHolder {
            // attachToParent is false because RecyclerView attaches item views itself.
            val binding = ItemMomentEditorStoryPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MomentEditorStoryPageViewHolder(binding)
        }
    }
}
