/*
 * Holds the row binding and resolves the cover_size_90 dimension to pixels once per holder. The
 * adapter passes this size when it builds each cover image URL.
 */
package com.velvoto.crucio.feature.ugc.collectionlist.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcCollectionListBinding
import unnamed.DimenUtils

class UgcCollectionPageViewHolder(
    val binding: ItemUgcCollectionListBinding
) : RecyclerView.ViewHolder(binding.root) {
    val coverSize = DimenUtils.getDimensionPixelSize(binding.root.context, R.dimen.cover_size_90)

    companion object
}
