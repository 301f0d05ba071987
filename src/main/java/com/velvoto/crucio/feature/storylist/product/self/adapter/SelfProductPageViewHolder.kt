/*
 * Holds the inflated binding for one row of the self product list. It also holds coverSize, the
 * pixel size of the cover_size_90 dimension, read once when the holder is built.
 * SelfProductPage2Adapter creates holders through create and reads both values in bindItem.
 */
package com.velvoto.crucio.feature.storylist.product.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfProductPageBinding
import unnamed.getDimensionPixelSize as getDimensionPixelSize2

class SelfProductPageViewHolder(val binding: ItemSelfProductPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * coverSize is computed once per holder and reused on every bind to request the cover image at
     * that size.
     */
    val coverSize = binding.root.context.getDimensionPixelSize2(R.dimen.cover_size_90)

    companion object {
        fun create(parent: ViewGroup): SelfProductPageViewHolder {
            return SelfProductPageViewHolder(
                ItemSelfProductPageBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
