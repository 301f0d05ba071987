/*
 * View holder for one cell of the two-row story grid. It resolves its cover size once from a
 * dimension resource when created.
 */
package com.velvoto.crucio.feature.index2.adapter.row

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryHorizontalTwoRowsChildBinding
import unnamed.DimenUtils
import unnamed.StoryNavigator

class Index2StoryHorizontalTwoRowsChildViewHolder(val binding: ItemIndex2ModuleStoryHorizontalTwoRowsChildBinding) : RecyclerView.ViewHolder(binding.root), StoryNavigator {
    /**
     * The adapter passes this pixel size to the cover image URL request.
     */
    val coverSize: Int = DimenUtils.dimenPixelSize(binding.root.context, R.dimen.cover_size_90)

    companion object
}
