/*
 * Holds one row's binding, its dark mode flag and imageSize, which the adapter compares when
 * picking an image width.
 */
package com.velvoto.crucio.feature.role.card.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileRoleCardBinding
import unnamed.dp

class ProfileRoleCardViewHolder(val binding: ItemProfileRoleCardBinding, val isDarkMode: Boolean) :
    RecyclerView.ViewHolder(binding.root) {
    val imageSize = 140.dp

    companion object
}
