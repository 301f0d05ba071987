/*
 * Shows one role in the discussion tab: its avatar, its name, and a background image behind the
 * avatar that depends on the role's hot flag.
 */
package com.velvoto.crucio.ui.discuss.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageUrlBuilder
import unnamed.RoleBean as Role
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDiscussRoleBinding
import screen.ScreenUtils

class DiscussTabRoleViewHolder(val binding: ItemDiscussRoleBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The size is read through the application context and resolved once per holder.
     */
    private val avatarSizePx = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.common_avatar_size_38)

    fun bind(roleBean: Role) {
        binding.avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(roleBean.avatarUuid, avatarSizePx))
        binding.nameView.text = roleBean.name

        val drawable = ContextCompat.getDrawable(App.getContext(), if (roleBean.hot) R.drawable.ic_discuss_role_hot else R.drawable.ic_discuss_role_normal)
        // Set on every bind, so a recycled holder switches between the hot and normal drawables.
        binding.avatarView.hierarchy.setBackgroundImage(drawable)
    }

    companion object Factory {
        fun create(parent: ViewGroup): DiscussTabRoleViewHolder {
            // Unlike the other factories here, this inflation passes no parent view.
            val inflater = ItemDiscussRoleBinding.inflate(LayoutInflater.from(parent.context))
            return DiscussTabRoleViewHolder(inflater)
        }
    }
}
