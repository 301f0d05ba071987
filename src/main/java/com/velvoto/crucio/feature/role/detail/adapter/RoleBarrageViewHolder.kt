/*
 * Holds the barrage row binding, exposed so the adapter can set its rootView text.
 */
package com.velvoto.crucio.feature.role.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemRoleBarrageBinding

class RoleBarrageViewHolder(val binding: ItemRoleBarrageBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
