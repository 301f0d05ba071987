/*
 * Child card for one story in the multi-tab module, showing the collection's title and cover, an
 * optional tinted subscript badge, and exposure and click tracking. bindStory runs these steps in
 * order: text and cover, then the badge, then tracking, which writes the holder's adapter position
 * into the TrackData it receives before registering exposure and the click listener.
 */
package com.velvoto.crucio.ui.index.adapter.storymultipletab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndexModuleStoryMultipleTabChildBinding
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import unnamed.StoryComposite
import app.image.ImageUrlBuilder as ImageUrlHelper
import unnamed.ColorLuminance as ColorParser
import unnamed.DimenUtils
import screen.isNightMode
import analytics2.IndexTrack

class IndexModuleStoryMultipleTabChildViewHolder(
    private val binding: ItemIndexModuleStoryMultipleTabChildBinding,
    itemWidth: Int
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Approximate cover width in pixels, passed with the cover id to ImageUrlHelper.buildCoverUrl.
     */
    private val coverPlaceholder = DimenUtils.getPixelSize(App.getContext(), R.dimen.diagonal_cover_approximate_width)

    /**
     * Overrides the inflated width so every card spans the adapter's itemWidth; the cast relies on
     * create inflating against the parent, which supplies the layout params.
     */
    init {
        binding.root.apply {
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width = itemWidth
            }
        }
    }

    fun bindStory(
        storyComposite: StoryComposite,
        trackData: TrackData,
        clickCallback: ClickCallback?
    ) {
        val collection = storyComposite.collection

        binding.title.text = collection.name
        binding.cover.setImageURI(ImageUrlHelper.buildCoverUrl(collection.coverUuid, coverPlaceholder))

        bindSubscript(storyComposite)
        bindTrackAndClick(storyComposite, trackData, clickCallback)
    }

    fun bindSubscript(storyComposite: StoryComposite) {
        // Only the first subscript is shown; a missing xStory, a null list or an empty list all
        // hide the badge.
        val subscript = storyComposite.xStory?.subscript?.firstOrNull()

        if (subscript != null) {
            val color = ColorParser.parseColor(subscript.fontRgba)
            // ~10% opacity
            var compositeColor = ColorUtils.setAlphaComponent(color, 25)
            binding.subscriptLayout.run {
                isVisible = true
                val nightMode = resources.isNightMode
                if (nightMode) {
                    // Night mode: blend a translucent white over the tint
                    compositeColor = ColorUtils.compositeColors(0x0DFFFFFF, compositeColor)
                }
                setBackgroundColor(compositeColor)
            }
            binding.subscriptLayout.setBackgroundColor(compositeColor)
            binding.subscriptText.setTextColor(color)
            binding.subscriptText.text = subscript.text
        } else {
            binding.subscriptLayout.isVisible = false
        }
    }

    private fun bindTrackAndClick(
        storyComposite: StoryComposite,
        trackData: TrackData,
        clickCallback: ClickCallback?
    ) {
        val collection = storyComposite.collection
        val story = storyComposite.story

        // The TrackData passed in is modified here, so that same object later reaches the exposure
        // binding and every click on this card.
        trackData.putCollection(collection, story, bindingAdapterPosition)
        IndexTrack.bindStoryExposure(binding.trackEventView, trackData)

        // Rebinding replaces this listener, so a click always reports the story and tracking data
        // from the latest bind.
        itemView.setOnClickListener {
            IndexTrack.trackStoryClick(trackData)
            clickCallback?.onStoryClick(storyComposite)
        }
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): IndexModuleStoryMultipleTabChildViewHolder {
            val binding = ItemIndexModuleStoryMultipleTabChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryMultipleTabChildViewHolder(binding, itemWidth)
        }
    }
}
