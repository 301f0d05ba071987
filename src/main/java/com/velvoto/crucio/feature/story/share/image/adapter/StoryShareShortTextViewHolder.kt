/*
 * Holds the inflated short-text share item binding so an adapter can reach its views.
 */
package com.velvoto.crucio.feature.story.share.image.adapter

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemStoryShareShortTextBinding

class StoryShareShortTextViewHolder(val binding: ItemStoryShareShortTextBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
    }
}
