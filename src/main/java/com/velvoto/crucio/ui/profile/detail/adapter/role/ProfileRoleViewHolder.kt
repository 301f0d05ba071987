/*
 * Shows one role as an avatar and a name. The avatar background depends on the role's hot flag,
 * and the image URL is built from the avatar uuid at a fixed size.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.role

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageUrlBuilder
import unnamed.RoleBean as Role
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemProfileRoleBinding
import density.DensityUtils

class ProfileRoleViewHolder(internal val binding: ItemProfileRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder and passed as the requested size when the avatar URL is built.
     */
    private val avatarSize = DensityUtils.dp(60)

    fun bind(role: Role) {
        binding.avatarView.let {
            // The background is set on every bind, so a recycled holder does not keep the previous
            // role's hot or round background.
            it.hierarchy.setBackgroundImage(ContextCompat.getDrawable(it.context, if (role.hot) R.drawable.bg_hot_avatar else R.drawable.bg_round_avatar))
            it.setImageURI(ImageUrlBuilder.buildAvatarUrl(role.avatarUuid, avatarSize))
        }
        binding.nameView.text = role.name
    }

    companion object {
        fun create(parent: ViewGroup): ProfileRoleViewHolder {
            val binding = ItemProfileRoleBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ProfileRoleViewHolder(binding)
        }
    }
}
