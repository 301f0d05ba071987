/*
 * Holds one avatar item binding and a fixed item width for a RecyclerView row rooted at the
 * binding's rootLayout.
 */
package com.velvoto.crucio.feature.decoration.store.avatar.page.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDecorationStoreAvatarBinding

class DecorationStoreAvatarViewHolder(val binding: ItemDecorationStoreAvatarBinding, val itemWidth: Int) : RecyclerView.ViewHolder(binding.rootLayout) {
    companion object {}
}
