/*
 * Renders one story card from a StoryComposite: cover, title, up to three tags, intro, writer
 * avatars and author line, plus exposure tracking and the click handler. create inflates the
 * layout and the constructor forces the root to the adapter's width, so every card in a row is the
 * same width. Since holders are recycled, each bind resets visibility, text and colors.
 */
package com.velvoto.crucio.ui.index.adapter.storyhorizontaltworows

import analytics2.IndexTrack
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndexModuleStoryHorizontalTwoRowsChildBinding
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import app.image.ImageUrlBuilder
import unnamed.DimenUtils
import unnamed.StoryComposite

class IndexModuleStoryHorizontalTwoRowsChildViewHolder(
    val binding: ItemIndexModuleStoryHorizontalTwoRowsChildBinding,
    itemWidth: Int
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // These are non-null because create inflates against the parent; assigning them back makes
        // the view use the new width.
        val layoutParams = binding.root.layoutParams
        layoutParams.width = itemWidth
        binding.root.layoutParams = layoutParams
    }

    /**
     * This pixel size is passed to the cover URL builder.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.context, R.dimen.avatar_size_2)

    fun bind(
        storyComposite: StoryComposite,
        trackData: TrackData,
        clickCallback: ClickCallback?
    ) {
        binding.coverView.setImageURI(ImageUrlBuilder.buildImageUrl(storyComposite.collection.coverUuid, avatarSize))

        val titleView = binding.titleView
        titleView.text = storyComposite.collection.name
        titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.ink_100))

        val tagsView = binding.tagsView
        val tagNames = storyComposite.collection.tagNames
        // When there are no tags the view is hidden, so a recycled card does not keep the previous
        // story's tags.
        if (!tagNames.isNullOrEmpty()) {
            tagsView.isVisible = true
            val validTags = tagNames.take(3)
            val stringBuilder = SpannableStringBuilder()
            validTags.forEachIndexed { index, name ->
                stringBuilder.append(name)
                // A separator goes in only before a non-empty next tag, e.g. Fantasy, empty, Drama
                // gives "Fantasy / Drama"; take(3) drops any fourth tag.
                if (index + 1 < validTags.size && !validTags[index + 1].isNullOrEmpty()) {
                    stringBuilder.append(" / ")
                }
            }
            tagsView.text = SpannedString(stringBuilder)
        } else {
            tagsView.isVisible = false
        }

        val subtitleView = binding.subtitleView
        subtitleView.text = storyComposite.getIntro()
        subtitleView.setTextColor(ContextCompat.getColor(subtitleView.context, R.color.gray_100))

        val avatarListView = binding.avatarListView
        if (!storyComposite.writers.isNullOrEmpty()) {
            avatarListView.isVisible = true
            // Writers without an avatarUuid are skipped, so there can be fewer avatars than
            // writers.
            avatarListView.bindAvatars(storyComposite.writers.mapNotNull { it.avatarUuid })
        } else {
            avatarListView.isVisible = false
        }

        binding.footerView.text = storyComposite.authorText

        bindTrack(storyComposite, trackData, clickCallback)
    }

    private fun bindTrack(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback?) {
        // bindingAdapterPosition is read at bind time, so the recorded position is the card's
        // place in this inner list.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)

        IndexTrack.bindStoryExposure(binding.trackEventView, trackData)
        // The listener is replaced on each bind, so clicks refer to the story shown now; tracking
        // still fires when clickCallback is null.
        itemView.setOnClickListener {
            IndexTrack.trackStoryClick(trackData)
            clickCallback?.onStoryClick(storyComposite)
        }
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): IndexModuleStoryHorizontalTwoRowsChildViewHolder {
            val binding = ItemIndexModuleStoryHorizontalTwoRowsChildBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryHorizontalTwoRowsChildViewHolder(binding, itemWidth)
        }
    }
}
