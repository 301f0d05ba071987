/*
 * Holds the spacer row shown at both ends of the card barrage list; nothing is bound into it.
 */
package com.velvoto.crucio.feature.role.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemRoleDetailCardBarrageEmptyBinding

class RoleDetailCardBarrageEmptyViewHolder(binding: ItemRoleDetailCardBarrageEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
