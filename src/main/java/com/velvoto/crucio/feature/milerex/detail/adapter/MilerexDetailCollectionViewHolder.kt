/*
 * Holds a collection item binding and the cover pixel size. The size is read once per holder from
 * a dimen resource at construction, and create inflates the layout unattached to the parent.
 */
package com.velvoto.crucio.feature.milerex.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMilerexDetailProductBinding
import unnamed.DimenUtils

class MilerexDetailCollectionViewHolder(val binding: ItemMilerexDetailProductBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The adapter uses this size when it builds cover image URLs.
     */
    val coverSize = DimenUtils.getDimensionPixelSize2(itemView.context, R.dimen.cover_size_90)

    companion object {
        fun create(parent: ViewGroup): MilerexDetailCollectionViewHolder {
            return MilerexDetailCollectionViewHolder(ItemMilerexDetailProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
