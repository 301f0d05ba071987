/*
 * Holds a card image binding plus its pixel size, 240dp converted once per holder, which the
 * adapter uses to choose the image width.
 */
package com.velvoto.crucio.feature.role.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemRoleDetailCardBinding
import unnamed.DimenUtils

class RoleDetailCardViewHolder(val binding: ItemRoleDetailCardBinding) : RecyclerView.ViewHolder(binding.root) {
    val imageSize: Int = DimenUtils.dpToPx(240)
}
