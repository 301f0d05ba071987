/*
 * View holder for one liked story. It wraps the inflated item layout and hands the real binding
 * work to a StoryPageVerticalHolder, which is built over the vertical story layout with read
 * logging turned off. Each bind shows the story first and then reports its exposure, using the
 * track data and the current adapter position.
 */
package com.velvoto.crucio.ui.storylist.like.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryLikePageBinding
import com.velvoto.crucio.tools.track.TrackData
import app.discuss.StoryItem
import story.page.StoryPageConfig
import story.page.StoryPageVerticalHolder

class StoryLikePageViewHolder(private val binding: ItemStoryLikePageBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built on first access and reused after that. NONE skips locking, so first access must not
     * race across threads.
     */
    val storyPageHolder: StoryPageVerticalHolder by lazy(LazyThreadSafetyMode.NONE) {
        createStoryPageHolder()
    }

    fun bind(storyComposite: StoryItem, trackData: TrackData) {
        storyPageHolder.bindStory(storyComposite)

        storyPageHolder.trackStoryExposure(
            storyComposite = storyComposite,
            trackData = trackData,
            bindingAdapterPosition = bindingAdapterPosition
        )
    }

    private fun createStoryPageHolder(): StoryPageVerticalHolder {
        val config = StoryPageConfig.Builder()
            .showReadLog(false)
            .config

        return StoryPageVerticalHolder(binding.storyPageVerticalLayout, config)
    }

    companion object {
        fun create(parent: ViewGroup): StoryLikePageViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val binding = ItemStoryLikePageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StoryLikePageViewHolder(binding)
        }
    }
}
