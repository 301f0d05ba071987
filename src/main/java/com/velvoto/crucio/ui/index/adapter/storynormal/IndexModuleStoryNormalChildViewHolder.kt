package com.velvoto.crucio.ui.index.adapter.storynormal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics2.IndexTrack
import app.image.ImageUrlBuilder
import com.velvoto.crucio.databinding.ItemIndexModuleStoryNormalChildBinding
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import unnamed.StoryComposite

/**
 * One story cell of a STORY_NORMAL module. imageWidth is the decode width of the cover.
 */
class IndexModuleStoryNormalChildViewHolder(
    private val binding: ItemIndexModuleStoryNormalChildBinding,
    private val imageWidth: Int
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback?) {
        val collection = storyComposite.collection
        binding.coverImage.apply {
            setImageURI(ImageUrlBuilder.buildThumbUrl(collection.coverUuid, imageWidth))
            setDominantColorBackground(collection.coverDominantColor)
        }
        binding.titleText.text = collection.name

        // The holder writes this cell's collection and position into trackData, so callers pass
        // a copy.
        trackData.putCollection(collection, storyComposite.story, bindingAdapterPosition)
        IndexTrack.bindStoryExposure(binding.uniExView, trackData)
        itemView.setOnClickListener {
            IndexTrack.trackStoryClick(trackData)
            clickCallback?.onClick(storyComposite)
        }
    }

    companion object {
        fun create(parent: ViewGroup, width: Int): IndexModuleStoryNormalChildViewHolder {
            val binding = ItemIndexModuleStoryNormalChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryNormalChildViewHolder(binding, width)
        }
    }
}
