/*
 * Holds the inflated candidate row binding and the cover size, 45dp in pixels, that the adapter
 * requests images at.
 */
package com.velvoto.crucio.feature.ugc_aiif.candidate.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAugcCollectionCandidateBinding
import unnamed.DimenUtils

class AugcCollectionCandidateViewHolder(val binding: ItemAugcCollectionCandidateBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(45)

    companion object
}
