/*
 * Holds a story row's view binding; the RecyclerView item view is that binding's root.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail.adapter

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAugcDetailStoryBinding

class AugcDetailStoryViewHolder(val binding: ItemAugcDetailStoryBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
