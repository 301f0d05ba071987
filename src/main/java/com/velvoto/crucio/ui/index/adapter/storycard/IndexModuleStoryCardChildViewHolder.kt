package com.velvoto.crucio.ui.index.adapter.storycard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import analytics2.IndexTrack
import app.image.ImageUrlBuilder
import com.velvoto.crucio.databinding.ItemIndexModuleStoryCardChildBinding
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel

/**
 * One card of a STORY_CARD row. The card is itemWidth wide and the cover is requested at that
 * width.
 */
class IndexModuleStoryCardChildViewHolder(
    private val binding: ItemIndexModuleStoryCardChildBinding,
    private val itemWidth: Int
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Set once at creation; recycled holders keep the width.
        binding.root.updateLayoutParams {
            width = itemWidth
        }
    }

    fun bind(item: ItemModel.StoryCardModel, trackData: TrackData, clickCallback: ClickCallback?) {
        val composite = item.storyComposite
        val collection = composite.collection
        binding.coverView.apply {
            setImageURI(ImageUrlBuilder.buildThumbUrl(collection.coverUuid, itemWidth))
            setDominantColorBackground(collection.coverDominantColor)
        }
        binding.titleView.text = collection.name
        binding.authorView.text = composite.getAuthorText()
        binding.summaryView.text = item.recommendText

        // The adapter passes a copy, because this writes the card's collection and position.
        trackData.putCollection(collection, composite.story, bindingAdapterPosition)
        IndexTrack.bindStoryExposure(binding.extraView, trackData)
        itemView.setOnClickListener {
            IndexTrack.trackStoryClick(trackData)
            clickCallback?.onClick(composite)
        }
    }

    companion object {
        fun create(parent: ViewGroup, itemWidth: Int): IndexModuleStoryCardChildViewHolder {
            val binding = ItemIndexModuleStoryCardChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryCardChildViewHolder(binding, itemWidth)
        }
    }
}
