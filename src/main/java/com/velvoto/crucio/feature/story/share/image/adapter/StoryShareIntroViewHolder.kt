/*
 * Wraps the intro block's binding and holds the line-break pattern the adapter uses to split intro
 * text into paragraphs.
 */
package com.velvoto.crucio.feature.story.share.image.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryShareIntroBinding

class StoryShareIntroViewHolder(val binding: ItemStoryShareIntroBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val lineBreakPattern = "(\r?\n)+".toRegex()
    }
}
