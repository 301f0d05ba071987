/*
 * Keeps the inflated item binding so the adapter can reach the image view through
 * binding.rootView.
 */
package com.velvoto.crucio.feature.role.detail.discuss.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemRoleDiscussImageDetailBinding

class RoleDiscussImageDetailViewHolder(
    val binding: ItemRoleDiscussImageDetailBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object
}
