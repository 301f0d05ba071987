/*
 * Binds one followed-role row with an avatar and its ring drawable, a name, an optional
 * description and a follow button. bind sets everything and finishes with bindAvatar, which the
 * adapter also calls alone to refresh only the follow state.
 */
package com.velvoto.crucio.feature.profile.followrole.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemFollowRoleBinding
import unnamed.RoleBean
import app.util2.getDimenPixelSize as dimensionPixelSize

class FollowRolePageViewHolder(private val binding: ItemFollowRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder and reused in each avatar URL request.
     */
    private val avatarSize = itemView.context.dimensionPixelSize(R.dimen.user_avatar_size_50)

    fun bind(roleBean: RoleBean) {
        binding.avatarView.apply {
            setImageURI(ApiUrl.Image.getAvatarUrl(roleBean.avatarUuid(), avatarSize))
            hierarchy.z(
                ContextCompat.getDrawable(App.getContext(), if (roleBean.isAvatarHighlighted()) {
                    R.drawable.ic_follow_role_avatar_ring_gradient
                } else {
                    R.drawable.ic_follow_role_avatar_ring_normal
                })
            )
        }
        binding.nameView.text = roleBean.name()
        binding.descriptionView.also {
            // A null or empty description is set to gone, so the row collapses instead of keeping
            // a blank line.
            if (roleBean.description().isNullOrEmpty()) {
                it.isGone = true
            } else {
                it.text = roleBean.description()
                it.isVisible = true
            }
        }

        bindAvatar(roleBean)
    }

    fun bindAvatar(roleBean: RoleBean) {
        // Rebinds only the follow button, using the role uuid and the followed flag, and leaves
        // the avatar image untouched.
        binding.followButton.bind(null, roleBean.uuid(), roleBean.isFollowed())
    }

    companion object {
        fun create(parent: ViewGroup): FollowRolePageViewHolder {
            return FollowRolePageViewHolder(ItemFollowRoleBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
