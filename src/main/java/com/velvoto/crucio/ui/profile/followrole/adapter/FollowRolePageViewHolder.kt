/*
 * Binds one role row: avatar, hot or normal badge background, name, optional description and
 * follow button. The follow part is split into bindFollow so the adapter can refresh it alone.
 */
package com.velvoto.crucio.ui.profile.followrole.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemFollowRoleBinding
import unnamed.DimenUtils
import app.image.ImageUrlBuilder
import unnamed.RoleBean as Role

class FollowRolePageViewHolder(private val binding: ItemFollowRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder and passed to the URL builder so the image is requested at the
     * view's size.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.item_action_size_normal)

    fun bind(roleBean: Role) {
        // 头像
        binding.avatarView.setImageURI(ImageUrlBuilder.buildImageUrl(roleBean.avatarUuid, avatarSize))
        // 热门
        binding.avatarView.hierarchy.setBackgroundImage(ContextCompat.getDrawable(App.getContext(), if (roleBean.hot) R.drawable.ic_hot else R.drawable.ic_more))
        // 角色名
        binding.nameView.text = roleBean.name
        // 角色描述
        val description = roleBean.desc
        // Both branches set visibility because a recycled holder keeps the state of its previous
        // row.
        if (!description.isNullOrEmpty()) {
            binding.descView.visibility = View.VISIBLE
            binding.descView.text = description
        } else {
            binding.descView.visibility = View.GONE
        }

        bindFollow(roleBean)
    }

    fun bindFollow(roleBean: Role) {
        // Passes null, the role uuid and the current followed flag to the button's delegate.
        binding.followButton.delegate.bind(null, roleBean.uuid, roleBean.followed)
    }

    companion object {
        fun create(parent: ViewGroup): FollowRolePageViewHolder {
            // Uses the parent's context so the row inflates with its theme.
            val binding = ItemFollowRoleBinding.inflate(LayoutInflater.from(parent.context), parent)
            return FollowRolePageViewHolder(binding)
        }
    }
}
