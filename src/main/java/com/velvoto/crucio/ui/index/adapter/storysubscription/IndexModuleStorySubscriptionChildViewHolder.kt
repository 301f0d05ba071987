/*
 * Binds one story collection into a fixed-width cell of the subscription grid. It shows the cover,
 * name, count and progress line, an optional type tag and an update badge. When the collection is
 * unavailable it fades the cell and shows a restriction mask over it. Each bind also records the
 * story and its adapter position in the shared TrackData, links exposure tracking to the cell, and
 * sets a click listener that logs the click before calling back.
 */
package com.velvoto.crucio.ui.index.adapter.storysubscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndexModuleStorySubscriptionChildBinding
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import unnamed.StoryComposite
import density.DensityUtils
import unnamed.UiHelper
import app.image.ImageUrlBuilder as ImageUrlHelper
import analytics2.IndexTrack

class IndexModuleStorySubscriptionChildViewHolder(
    val binding: ItemIndexModuleStorySubscriptionChildBinding,
    val itemWidth: Int
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs once per holder, so every cover this holder binds gets the same width it was created
     * with.
     */
    init {
        binding.imageLayout.updateLayoutParams<ViewGroup.LayoutParams> {
            width = itemWidth
        }
    }

    fun bind(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback?) {
        val collectionUnavailable = storyComposite.collection.isUnavailable

        // Dim every child except the image layout while the collection is unavailable
        binding.root.children.forEach {
            // The image layout is skipped and keeps its alpha. Of the other children, the update
            // layout is hidden completely (alpha 0) and the rest drop to 0.3 while the collection
            // is unavailable.
            if (it.id != binding.imageLayout.id) {
                it.alpha = when (it.id) {
                    binding.updateLayout.id -> if (collectionUnavailable) 0F else 1F
                    else -> if (collectionUnavailable) 0.3F else 1F
                }
            }
        }

        binding.maskCoverView.visibility = if (collectionUnavailable) View.VISIBLE else View.GONE
        // The message is set on every bind, even when the mask is hidden.
        binding.maskCoverView.text = storyComposite.collection.restrictionMessage

        // The cover URL is built for itemWidth, the same width given to the image layout in init.
        binding.coverView.setImageURI(ImageUrlHelper.buildImageUrl(storyComposite.collection.coverUuid, itemWidth))
        binding.nameView.apply {
            text = storyComposite.collection.name
            // The colour is set again on each bind because recycled holders keep whatever state
            // the last bind left on the view.
            setTextColor(ContextCompat.getColor(context, R.color.content_primary))
        }

        // Gives "countText | progressText", or just countText when the progress text is null or
        // empty.
        binding.descView.text = buildString {
            append(storyComposite.getCollectionCountText())

            val complete = storyComposite.getProgressText()
            if (!complete.isNullOrEmpty()) {
                append(" | ")
                append(complete)
            }
        }

        val tagName = storyComposite.getStoryTypeName()
        if (!tagName.isNullOrEmpty()) {
            binding.interactionTypeView.visibility = View.VISIBLE
            binding.interactionTypeView.text = tagName
            // The tag background is tinted with the cover's dominant colour, using an 8dp value
            // converted to pixels.
            binding.interactionTypeView.background = UiHelper.createTintedShapeDrawable(DensityUtils.dpToPxFloat(8f), storyComposite.collection.coverDominantColor)
        } else {
            binding.interactionTypeView.visibility = View.GONE
        }

        val readPercent = storyComposite.xstory?.collectionReadPercent
        // The badge shows only when there are updates and the story is not fully read; a missing
        // xstory counts as not fully read. Example: count 2 with 100% read hides it, and count 2
        // with no xstory shows it.
        if (storyComposite.subscribeCollectionUpdateCount > 0 && (readPercent == null || readPercent != 100)) {
            binding.updateLayout.visibility = View.VISIBLE
            binding.updateLayout.setBackgroundColor(IndexBaseAdapter.adjustCoverColor(storyComposite.collection.coverDominantColor))
        } else {
            binding.updateLayout.visibility = View.GONE
        }

        binding.updateTextView.apply {
            // When the count is 0 the old text stays, but the check above has already hidden the
            // update layout.
            if (storyComposite.subscribeCollectionUpdateCount > 0) {
                text = App.getContext().getString(R.string.story_update_episode, storyComposite.subscribeCollectionUpdateCount)
            }
        }

        bindTrackAndClick(storyComposite, trackData, clickCallback)
    }

    private fun bindTrackAndClick(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback?) {
        // This is the position at bind time; the click listener reuses this same trackData.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)

        IndexTrack.bindStoryExposure(binding.trackEventView, trackData)

        itemView.setOnClickListener {
            IndexTrack.trackStoryClick(trackData)
            clickCallback?.onStoryClick(storyComposite, true)
        }
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): IndexModuleStorySubscriptionChildViewHolder {
            // attachToRoot is false, as RecyclerView requires, because the list attaches the view
            // itself.
            val binding = ItemIndexModuleStorySubscriptionChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStorySubscriptionChildViewHolder(binding, itemWidth)
        }
    }
}
