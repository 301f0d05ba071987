/*
 * Binds one ranked collection cell. bindRank paints the rank badge, cover and title, then hands
 * off to bindStory, which writes the collection, story and adapter position into the given
 * TrackData, binds it to the tracking view and sets the click handler. bindStory alone fills no
 * visible fields.
 */
package com.velvoto.crucio.ui.discovery.gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tracking.TrackEvents
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDiscoveryLeaderBoardCollectionBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import unnamed.StoryComposite
import unnamed.DimensionUtils
import resource.DrawableUtils

class DiscoveryLeaderboardCollectionViewHolder(val binding: ItemDiscoveryLeaderBoardCollectionBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Cover width in pixels from 160 dp, passed to the image URL builder as the requested width.
     */
    private val imageWidth = DimensionUtils.dp(160)

    fun bindStory(
        storyComposite: StoryComposite,
        trackData: TrackData,
        storyClickListener: ((StoryComposite, String) -> Unit)?
    ) {
        val collection = storyComposite.collection
        val story = storyComposite.story
        // bindingAdapterPosition is read at bind time, so the tracked position is the one this row
        // had when bound.
        trackData.putCollection(collection, story, bindingAdapterPosition)

        TrackEvents.bindView(binding.trackEventView, trackData)
        itemView.setOnClickListener {
            TrackEvents.logClick(trackData)
            // trackData.session is read at click time, so the listener receives whatever session
            // the TrackData holds then.
            storyClickListener?.invoke(storyComposite, trackData.session)
        }
    }

    fun bindRank(rank: Int, storyComposite: StoryComposite, trackData: TrackData, storyClickListener: ((StoryComposite, String) -> Unit)?) {
        // rank is zero-based: 0, 1 and 2 get fixed colours, and any higher rank uses the colour
        // for the collection type; for example, rank 4 uses the type colour and shows "5".
        val rankColor = when (rank) {
            0 -> ContextCompat.getColor(itemView.context, R.color.orange_FF9F1C)
            1 -> ContextCompat.getColor(itemView.context, R.color.gray_ADADAD)
            2 -> ContextCompat.getColor(itemView.context, R.color.orange_B96249)
            else -> IndexBaseAdapter.getRankColor(storyComposite.collection.type)
        }
        binding.rankView.background = DrawableUtils.tint(ContextCompat.getDrawable(App.context, R.drawable.bg_round_tag_22), rankColor)
        binding.rankView.text = (rank + 1).toString()

        binding.cover.setImageURI(ApiUrl.Image.getUrl(storyComposite.collection.imageUuid, imageWidth))
        binding.titleView.text = storyComposite.collection.name

        bindStory(storyComposite, trackData, storyClickListener)
    }

    companion object {
        fun create(parent: ViewGroup): DiscoveryLeaderboardCollectionViewHolder {
            val binding = ItemDiscoveryLeaderBoardCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscoveryLeaderboardCollectionViewHolder(binding)
        }
    }
}
