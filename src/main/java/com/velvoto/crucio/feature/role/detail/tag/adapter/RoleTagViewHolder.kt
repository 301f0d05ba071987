/*
 * Holds the bound views of one role tag row and resolves the 24 user avatar dimension to pixels
 * once per holder, for the adapter's avatar URLs.
 */
package com.velvoto.crucio.feature.role.detail.tag.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemRoleTagBinding
import app.util2.getDimenPixelSize as dimensionPixelSize

class RoleTagViewHolder(val binding: ItemRoleTagBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = binding.root.context.dimensionPixelSize(R.dimen.user_avatar_size_24)

    companion object
}
