/*
 * Feeds the outer list of recommendation rows, one CollectionRecommendComposite per row, and
 * leaves each row's inner list to its view holder. updateData replaces the whole list and rebinds
 * all rows.
 */
package com.velvoto.crucio.ui.videostory.storyend.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import story.CollectionRecommendComposite

class VideoStoryRecommendParentAdapter : RecyclerView.Adapter<VideoStoryRecommendParentViewHolder>() {
    private val list = arrayListOf<CollectionRecommendComposite>()

    @Synchronized
    fun updateData(collectionRecommendComposites: List<CollectionRecommendComposite>?) {
        list.clear()

        // A null or empty input clears the list, so the view shows no rows.
        if (!collectionRecommendComposites.isNullOrEmpty()) {
            list.addAll(collectionRecommendComposites)
        }

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoStoryRecommendParentViewHolder {
        return VideoStoryRecommendParentViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: VideoStoryRecommendParentViewHolder, position: Int) {
        val composite = list[position]
        holder.bind(composite)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
