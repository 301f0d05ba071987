/*
 * Holds an avatar page item's binding and an item width fixed when the holder is constructed.
 */
package com.velvoto.crucio.feature.decoration.self.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSelfDecorationAvatarPageBinding

class SelfDecorationAvatarViewHolder(val binding: ItemSelfDecorationAvatarPageBinding, val itemWidth: Int) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
