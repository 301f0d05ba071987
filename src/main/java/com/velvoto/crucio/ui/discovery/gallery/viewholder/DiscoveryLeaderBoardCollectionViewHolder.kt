/*
 * Binds one leaderboard collection row, made up of a rank badge, a cover, a title, click handling
 * and tracking. bind picks a badge color by rank, tints the badge background with it, shows the
 * 1-based rank, then hands off to bindStory. bindStory attaches the track data to a tracking view
 * and sets the row's click listener. A click refreshes the tracked collection and position,
 * reports the event, then calls the optional listener with the item and the track session.
 */
package com.velvoto.crucio.ui.discovery.gallery.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDiscoveryLeaderBoardCollectionBinding
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import imageurl.ImageUrls
import resutil.DrawableUtils
import screen.ScreenUtils
import story.DiscoveryItem
import tracker.TrackReporter

class DiscoveryLeaderBoardCollectionViewHolder(val binding: ItemDiscoveryLeaderBoardCollectionBinding) : RecyclerView.ViewHolder(binding.root) {
    // 屏幕宽度的三分之一，用作封面图片宽度
    private val columnCount = ScreenUtils.getScreenSize(binding.root.context).width / 3

    fun bind(rank: Int, storyComposite: DiscoveryItem, trackData: TrackData, storyClickListener: ((discoveryItem: DiscoveryItem, sessionId: String) -> Unit)?) {
        // Ranks 0 to 2 use fixed colors, and any other rank takes its color from the collection's
        // level through IndexBaseAdapter.getRankColor.
        val rankColor = when (rank) {
            0 -> ContextCompat.getColor(itemView.context, R.color.colorRank0)
            1 -> ContextCompat.getColor(itemView.context, R.color.colorRank1)
            2 -> ContextCompat.getColor(itemView.context, R.color.colorRank2)
            else -> IndexBaseAdapter.getRankColor(storyComposite.collection.level)
        }
        val rankBackground = DrawableUtils.tint(ContextCompat.getDrawable(App.context, R.drawable.ic_discover_leader_board_rank_bg), rankColor)
        binding.rankText.background = rankBackground
        // rank is 0-based, so rank 0 shows as 1.
        binding.rankText.text = (rank + 1).toString()
        binding.cover.setImageURI(ImageUrls.buildUrl(storyComposite.collection.cover, columnCount))
        binding.titleText.text = storyComposite.collection.title

        bindStory(storyComposite, trackData, storyClickListener)
    }

    private fun bindStory(storyComposite: DiscoveryItem, trackData: TrackData, storyClickListener: ((discoveryItem: DiscoveryItem, sessionId: String) -> Unit)?) {
        // The position recorded at bind time goes with the track data bound to trackEventView.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)
        TrackReporter.bindEvent(binding.trackEventView, trackData)

        itemView.setOnClickListener {
            // This is recorded again at click time because bindingAdapterPosition may have changed
            // since bind, and it is NO_POSITION (-1) if the holder is no longer bound.
            trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)
            TrackReporter.report(trackData)
            // With a null listener the click is still reported but nothing else happens.
            storyClickListener?.invoke(storyComposite, trackData.session)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): DiscoveryLeaderBoardCollectionViewHolder {
            val binding = ItemDiscoveryLeaderBoardCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscoveryLeaderBoardCollectionViewHolder(binding)
        }
    }
}
