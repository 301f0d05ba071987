/*
 * Keeps the review progress row binding, using its root view as the item view.
 */
package com.velvoto.crucio.feature.ugc.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemUgcReviewProgressBinding

class UgcReviewProgressViewHolder(val binding: ItemUgcReviewProgressBinding) : RecyclerView.ViewHolder(binding.rootView) {
    companion object
}
