/*
 * Holds one inflated gift row binding for PayCollectionGiftAdapter, which reads avatarSize, 55dp
 * in pixels, to request an image URL of that size.
 */
package com.velvoto.crucio.feature.pay.collection.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemPayCollectionGift2Binding
import unnamed.dpToPx

class PayCollectionGiftViewHolder(
    val binding: ItemPayCollectionGift2Binding
) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = dpToPx(55)

    companion object {
        fun create(parent: ViewGroup): PayCollectionGiftViewHolder {
            return PayCollectionGiftViewHolder(
                ItemPayCollectionGift2Binding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
