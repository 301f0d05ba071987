/*
 * View holder for one large story card in a horizontal row, forced to the width its adapter gives.
 * bind fills in the cover image, the optional tag label, the title and the author text, then hands
 * off to bindTracking. bindTracking writes the story and its position into the track data,
 * registers exposure tracking on a dedicated view, and replaces the click listener. Because
 * holders are recycled, every view state set in bind is set again on each call, including
 * visibility.
 */
package com.velvoto.crucio.ui.index.adapter.storyhorizontallarge

import analytics2.IndexTrack
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndexModuleStoryHorizontalLargeChildBinding
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import app.image.ImageUrlBuilder
import unnamed.StoryComposite

class IndexModuleStoryHorizontalLargeChildViewHolder(private val binding: ItemIndexModuleStoryHorizontalLargeChildBinding, private val itemWidth: Int) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Runs once per holder, so the card width comes from itemWidth rather than from the
        // inflated layout.
        binding.root.updateLayoutParams {
            width = itemWidth
        }
    }

    fun bind(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback?) {
        binding.coverView.apply {
            // itemWidth is also the size argument for the cover URL, so the image request matches
            // the card width.
            setImageURI(ImageUrlBuilder.buildImageUrl(storyComposite.collection.coverUuid, itemWidth))
            setDominantColorBackground(storyComposite.collection.coverDominantColor)
        }

        // Only the first tag is shown; an empty tag list or a null or empty first name hides the
        // label.
        val tagName = storyComposite.collection.tagNames.firstOrNull()
        if (!tagName.isNullOrEmpty()) {
            binding.typeView.visibility = View.VISIBLE
            binding.typeTextView.text = tagName
            binding.typeView.setBackgroundColor(IndexBaseAdapter.adjustCoverColor(storyComposite.collection.coverDominantColor))
        } else {
            // GONE must be set explicitly, since a recycled holder may still show the label from
            // an earlier story.
            binding.typeView.visibility = View.GONE
        }

        binding.nameView.apply {
            text = storyComposite.collection.name
            setTextColor(ContextCompat.getColor(context, R.color.white_primary_night))
        }
        binding.displayNameView.apply {
            text = storyComposite.getAuthorText()
            setTextColor(ContextCompat.getColor(context, R.color.white_primary_night))
        }

        bindTracking(storyComposite, trackData, clickCallback)
    }

    private fun bindTracking(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback?) {
        // bindingAdapterPosition is the position within this child adapter, not within the
        // concatenated adapter that also holds the load-state footer.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)
        IndexTrack.bindStoryExposure(binding.trackEventView, trackData)

        // The listener is replaced on every bind, so it captures the current story and track data
        // and not those of a recycled predecessor.
        itemView.setOnClickListener {
            onItemClick(trackData, clickCallback, storyComposite, it)
        }
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): IndexModuleStoryHorizontalLargeChildViewHolder {
            val binding = ItemIndexModuleStoryHorizontalLargeChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryHorizontalLargeChildViewHolder(binding, itemWidth)
        }

        private fun onItemClick(data: TrackData, clickCallback: ClickCallback?, storyComposite: StoryComposite, it: View) {
            // The click is recorded before the callback runs, and it is recorded even when the
            // callback is null.
            IndexTrack.trackStoryClick(data)

            clickCallback?.onStoryClick(storyComposite)
        }
    }
}
