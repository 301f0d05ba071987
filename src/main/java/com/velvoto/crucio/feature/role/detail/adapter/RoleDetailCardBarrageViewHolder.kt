/*
 * Holds the card barrage row binding, whose rootView text the adapter sets to the string cycled to
 * that position.
 */
package com.velvoto.crucio.feature.role.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemRoleDetailCardBarrageBinding

class RoleDetailCardBarrageViewHolder(val binding: ItemRoleDetailCardBarrageBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
