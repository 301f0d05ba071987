/*
 * Holds the cover tile binding and its cover size, read once per holder as whole pixels from the
 * cover_size_90 dimension through the root view's context.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemProfileUgcCollectionCoverBinding
import unnamed.DimenUtils

class ProfileMeUgcCollectionViewHolder(
    val binding: ItemProfileUgcCollectionCoverBinding,
) : RecyclerView.ViewHolder(binding.root) {
    val coverSize = DimenUtils.getDimensionPixelSize(binding.root.context, R.dimen.cover_size_90)

    companion object
}
