/*
 * View holder for one child of the multiple-tab story row, exposing its binding and a size value
 * computed once from DimenUtils.dpToPx(60).
 */
package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryMultipleTabChildBinding
import unnamed.DimenUtils
import unnamed.StoryNavigator

class Index2StoryMultipleTabChildViewHolder(
    val binding: ItemIndex2ModuleStoryMultipleTabChildBinding
) : RecyclerView.ViewHolder(binding.rootView), StoryNavigator {
    val size = DimenUtils.dpToPx(60)

    companion object
}
