/*
 * Binds paged RoleBean items to follow-role rows. onCreateViewHolder inflates a
 * FollowRolePageViewHolder for every row, and bindItem fills in its avatar, ring overlay, name,
 * description and follow button. The diff callback keys items by uuid.
 */
package com.velvoto.crucio.feature.profile.relation.role.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemFollowRoleBinding
import unnamed.RoleBean
import unnamed.RoleClickListener
import unnamed.setVisibleText

class FollowRolePageAdapter(
    val clickListener: RoleClickListener
) : SkyPagingAdapter<RoleBean, RecyclerView.ViewHolder>(
    diffCallback = DataClassDiffCallback<RoleBean> { it.uuid }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FollowRolePageViewHolder(
            binding = ItemFollowRoleBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }

    override fun bindItem(
        item: RoleBean,
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        holder as FollowRolePageViewHolder

        val avatarUuid = item.avatarUuid
        val desc = item.desc
        val binding: ItemFollowRoleBinding = holder.binding
        // The avatar URL is sized from the pixel size the holder resolved once, when it was
        // created.
        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(holder.avatarSize, avatarUuid))
        binding.avatarView.hierarchy.setOverlayImage(
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (item.isHot) {
                    R.drawable.ic_follow_role_avatar_ring_gradient
                } else {
                    R.drawable.ic_follow_role_avatar_ring_normal
                }
            )
        )
        binding.nameView.text = item.name
        // Null or empty descriptions hide the view. The else branch makes the view visible again,
        // so a recycled row that was hidden for an earlier role does not stay hidden.
        if (desc.isNullOrEmpty()) {
            binding.descView.visibility = View.GONE
        } else {
            setVisibleText(binding.descView, View.VISIBLE, desc)
        }
        // The follow button is rebound to this role's uuid and follow state on each bind.
        binding.followButton.delegate.bind(null, item.uuid, item.isFollowed)
        holder.itemView.setOnClickListener { clickListener.onRoleClick(item) }
    }

    companion object {
        const val defaultType: Int = 0
    }
}
