/*
 * Holds the story highlight cell's view binding and implements ReaderNavigator. It adds no binding
 * logic of its own.
 */
package com.velvoto.crucio.feature.index2.adapter.cell

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryHighlightBinding
import unnamed.ReaderNavigator

class Index2StoryHighlightViewHolder(val binding: ItemIndex2ModuleStoryHighlightBinding) : RecyclerView.ViewHolder(
    binding.root), ReaderNavigator
