/*
 * Holds the vertical story cell's binding. It resolves the cover_size_90 dimension to pixels once
 * per holder at construction, so each bind can reuse the value without looking it up again.
 */
package com.velvoto.crucio.feature.index2.adapter.cell

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryVerticalBinding
import unnamed.DimenUtils
import unnamed.ReaderNavigator

class Index2StoryVerticalViewHolder(val binding: ItemIndex2ModuleStoryVerticalBinding) : RecyclerView.ViewHolder(binding.root), ReaderNavigator {
    val coverSize: Int = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.cover_size_90)
}
