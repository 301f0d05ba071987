/*
 * View holder for one child card in the story card row, holding its binding and a size computed
 * once from DimenUtils.dpToPx(50) when the holder is created.
 */
package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryCardChildBinding
import unnamed.DimenUtils
import unnamed.StoryNavigator

class Index2StoryCardChildViewHolder(
    val binding: ItemIndex2ModuleStoryCardChildBinding
) : RecyclerView.ViewHolder(binding.root), StoryNavigator {
    val size = DimenUtils.dpToPx(50)

    companion object
}
