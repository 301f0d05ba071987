/*
 * Binds one story cover cell. The cell's size is fixed once at construction. Each bind loads the
 * collection cover at the cell width, with its dominant color behind it, writes the collection,
 * story and position into the track data, binds exposure tracking to the title view and installs a
 * click listener that records the click before calling the callback.
 */
package com.velvoto.crucio.ui.index.adapter.storyloop

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import analytics2.IndexTrack
import li.etc.unicorn.widget.UniExView
import app.image.ImageUrlBuilder
import unnamed.StoryComposite

class StoryLoopChildViewHolder(itemView: View, private val itemWidth: Int, private val itemHeight: Int) : RecyclerView.ViewHolder(itemView) {
    private val coverView: SimpleDraweeView = itemView.findViewById(R.id.cover_view)
    private val titleView: UniExView = itemView.findViewById(R.id.title_view)

    fun bind(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback?) {
        coverView.apply {
            val collection = storyComposite.collection
            // The image is requested at the cell width, so the loaded size matches the cover view.
            setImageURI(ImageUrlBuilder.buildImageUrl(collection.coverUuid, itemWidth))
            setDominantColorBackground(collection.coverDominantColor)
        }
        bindStory(storyComposite, trackData, clickCallback)
    }

    private fun bindStory(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback?) {
        val collection = storyComposite.collection
        val story = storyComposite.story

        // This is the raw looping adapter position, for example 2003, not the index into the
        // adapter's item list.
        trackData.putCollection(collection, story, bindingAdapterPosition)
        IndexTrack.bindStoryExposure(titleView, trackData)
        // Replaced on every bind, so the listener captures the current composite, track data and
        // callback.
        itemView.setOnClickListener { view ->
            handleItemClick(trackData, clickCallback, storyComposite, view)
        }
    }

    init {
        // The width and height from the adapter override the size from the layout XML, keeping the
        // 0.75 width-to-height ratio.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = itemWidth
            height = itemHeight
        }
    }

    companion object {
        /**
         * The click is tracked before the callback runs; when the callback is null, the click is
         * only tracked.
         */
        private fun handleItemClick(
            trackData: TrackData,
            clickCallback: ClickCallback?,
            storyComposite: StoryComposite,
            view: View
        ) {
            IndexTrack.trackStoryClick(trackData)
            clickCallback?.onStoryClick(storyComposite)
        }
    }
}
