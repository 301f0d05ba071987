/*
 * Holds a horizontal AI skin item binding, plus a fixed itemWidth computed by DimenUtils.dpToPx
 * from 126.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiSkinHorizontalBinding
import unnamed.DimenUtils

class AiSkinHorizontalViewHolder(val binding: ItemAiSkinHorizontalBinding) : RecyclerView.ViewHolder(binding.root) {
    val itemWidth = DimenUtils.dpToPx(126)

    companion object
}
