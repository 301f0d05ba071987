/*
 * Holds the inflated spacer row of the barrage list; it keeps no binding because nothing is bound
 * into it.
 */
package com.velvoto.crucio.feature.role.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemRoleBarrageEmptyBinding

class RoleBarrageEmptyViewHolder(binding: ItemRoleBarrageEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
