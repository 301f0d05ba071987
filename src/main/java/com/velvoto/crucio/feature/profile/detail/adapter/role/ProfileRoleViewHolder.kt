/*
 * Renders one role in the profile's role list. The avatar gets an overlay border chosen by isHot
 * and an image URL sized to the pixel value of 60 dp, and the name view shows the role's name. The
 * companion's create inflates the binding against the parent and wraps it.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.role

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemProfileRoleBinding
import unnamed.DimenUtils as DpHelper
import unnamed.RoleBean as FollowRole

/**
 * 个人主页的角色项
 */
class ProfileRoleViewHolder(val binding: ItemProfileRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder, and every bind reuses it as the size passed to the avatar URL.
     */
    private val avatarSize = DpHelper.dpToPx(60)

    fun bind(role: FollowRole) {
        binding.avatarView.apply {
            // The overlay is set on every bind, red when isHot and blue otherwise, so a recycled
            // holder never keeps the previous role's border.
            hierarchy.setOverlayImage(
                ContextCompat.getDrawable(context, if (role.isHot) R.drawable.ic_profile_role_border_red else R.drawable.ic_profile_role_border_blue)
            )
            setImageURI(ApiUrl.Image.avatarUrl(avatarSize, role.avatarUuid))
        }

        binding.nameView.text = role.name
    }

    companion object {
        fun create(parent: ViewGroup): ProfileRoleViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Callers are expected to build holders only here, so every holder's binding is
            // inflated with the parent's context.
            return ProfileRoleViewHolder(ItemProfileRoleBinding.inflate(layoutInflater, parent))
        }
    }
}
