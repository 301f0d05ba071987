/*
 * Shows one story card in a horizontal strip, with a cover image, a title and up to two tags from
 * the story's collection, and wires exposure and click tracking. bind fills the views and calls
 * bindTrack last. bindTrack writes the collection, story and adapter position into the passed
 * TrackData before exposure tracking and the click listener use it. The card width is fixed once,
 * when the holder is created, and is reused as the width requested for the thumbnail.
 */
package com.velvoto.crucio.ui.index.adapter.storyhorizontal

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import analytics2.IndexTrack
import app.image.ImageUrlBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndexModuleStoryHorizontalChildBinding
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel
import unnamed.StoryComposite

class IndexModuleStoryHorizontalChildViewHolder(private val binding: ItemIndexModuleStoryHorizontalChildBinding, private val itemWidth: Int) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Forces the root to the width chosen by the adapter so every card in the row has the same
        // width.
        binding.root.updateLayoutParams {
            width = itemWidth
        }
    }

    fun bind(item: ItemModel.StoryModel, trackData: TrackData, clickCallback: ClickCallback?) {
        val composite = item.storyComposite

        binding.cover.apply {
            // The thumbnail is requested at the card's width in pixels so the image matches the
            // view size.
            setImageURI(ImageUrlBuilder.buildThumbUrl(composite.collection.coverUuid, itemWidth))
            setDominantColorBackground(composite.collection.coverDominantColor)
        }

        binding.title.apply {
            text = composite.collection.name
            setTextColor(ContextCompat.getColor(context, R.color.color_dbffffff))
        }

        binding.tags.apply {
            val tagNames = composite.collection.tagNames
            // A null or empty list hides the view with GONE so it takes no space. The other branch
            // sets VISIBLE explicitly because a recycled holder may have been hidden by an earlier
            // bind.
            if (!tagNames.isNullOrEmpty()) {
                // At most two tags, joined by " / "
                val tags = if (tagNames.size > 2) tagNames.subList(0, 2) else tagNames
                visibility = View.VISIBLE
                text = SpannedString(SpannableStringBuilder().apply {
                    tags.forEachIndexed { index, tag ->
                        append(tag)
                        // A separator goes only between tags and is skipped when the next tag is
                        // null or empty. For example, ["A", "B", "C"] gives "A / B", while ["A",
                        // ""] gives "A".
                        if (index + 1 < tags.size && !tags[index + 1].isNullOrEmpty()) {
                            append(" / ")
                        }
                    }
                })
            } else {
                visibility = View.GONE
            }
        }

        bindTrack(composite, trackData, clickCallback)
    }

    private fun bindTrack(composite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback?) {
        // bindingAdapterPosition is read at bind time, so tracking records the position the card
        // had when it was bound.
        trackData.putCollection(composite.collection, composite.story, bindingAdapterPosition)
        IndexTrack.bindStoryExposure(binding.trackEventView, trackData)
        // The listener is replaced on every bind so a click uses this bind's composite and
        // trackData.
        itemView.setOnClickListener { view ->
            onItemClick(trackData, clickCallback, composite, view)
        }
    }

    companion object {
        private fun onItemClick(trackData: TrackData, clickCallback: ClickCallback?, composite: StoryComposite, view: View) {
            // The click is tracked before the callback runs. With a null callback, only tracking
            // happens.
            IndexTrack.trackStoryClick(trackData)
            clickCallback?.onClick(composite)
        }

        fun create(parent: ViewGroup, width: Int): IndexModuleStoryHorizontalChildViewHolder {
            // attachToParent is false because RecyclerView adds the view itself.
            val binding = ItemIndexModuleStoryHorizontalChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryHorizontalChildViewHolder(binding, width)
        }
    }
}
