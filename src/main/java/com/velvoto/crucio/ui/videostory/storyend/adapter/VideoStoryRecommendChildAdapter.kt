/*
 * Shows one row of recommended stories. updateData swaps in a new title and list and redraws every
 * row. A tap on a row reports the story together with the row title, then posts a StoryClickEvent
 * on the event bus.
 */
package com.velvoto.crucio.ui.videostory.storyend.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.StoryComposite
import unnamed.StoryEventReporter
import event.StoryClickEvent
import li.etc.skycommons.eventbus.EventBusHelper

class VideoStoryRecommendChildAdapter : RecyclerView.Adapter<VideoStoryRecommendChildViewHolder>() {
    private var title: String? = null
    private val list = arrayListOf<StoryComposite>()

    /**
     * Synchronized on the adapter. The list is cleared first, so an empty input leaves the row
     * with no items.
     */
    @Synchronized
    fun updateData(title: String?, storyComposites: List<StoryComposite>) {
        this.title = title
        this.list.clear()

        if (storyComposites.isNotEmpty()) {
            this.list.addAll(storyComposites)
        }

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoStoryRecommendChildViewHolder {
        return VideoStoryRecommendChildViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: VideoStoryRecommendChildViewHolder, position: Int) {
        val storyComposite = list[position]

        holder.bind(storyComposite)

        holder.itemView.setOnClickListener {
            // A null title is reported as an empty string.
            StoryEventReporter.report(storyComposite, title.orEmpty())
            EventBusHelper.post(StoryClickEvent(storyComposite))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
