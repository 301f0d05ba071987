/*
 * Wraps an info card binding as a RecyclerView holder, keeping the item width it was created with.
 */
package com.velvoto.crucio.feature.decoration.store.infocard.page.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDecorationStoreInfoCardBinding

class DecorationStoreInfoCardViewHolder(val binding: ItemDecorationStoreInfoCardBinding, val itemWidth: Int) :
    RecyclerView.ViewHolder(binding.root) {

    companion object
}
