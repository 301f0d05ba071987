package com.velvoto.crucio.feature.ugc.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemUgcDetailStory2Binding
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import unnamed.DimenUtils

class UgcDetailStoryViewHolder2(val binding: ItemUgcDetailStory2Binding) : RecyclerView.ViewHolder(binding.rootLayout) {
    /**
     * 480 dp converted to pixels once, when the holder is created, not on every bind.
     */
    val maxWidth = DimenUtils.dpToPx(480)
    var listener: UgcDetailActivity2.ItemActionListener? = null

    companion object
}
