/*
 * Holds the inflated topic header binding, whose image and text views the adapter fills.
 */
package com.velvoto.crucio.feature.storylist.storyfeed.topic.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryFeedTopicBinding

class StoryFeedTopicViewHolder(val binding: ItemStoryFeedTopicBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
