/*
 * Holds the recommend-story row binding and resolves the cover_size_96 dimension to pixels once
 * per holder, so each bind can reuse the stored value.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDialogFooterRecommendStoryBinding
import unnamed.DimenUtils

internal class DialogFooterRecommendStoryViewHolder(val binding: ItemDialogFooterRecommendStoryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val coverSize = DimenUtils.getDimensionPixelSize2(binding.root.context, R.dimen.cover_size_96)

    companion object {
    }
}
