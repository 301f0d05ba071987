/*
 * Holds the view binding for the ad cell in the story waterfall. It has no other members or
 * behavior.
 */
package com.velvoto.crucio.feature.index2.adapter.cell

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryWaterfallAdGmBinding

class Index2StoryWaterfallAdGMViewHolder(val binding: ItemIndex2ModuleStoryWaterfallAdGmBinding) : RecyclerView.ViewHolder(
    binding.root)
