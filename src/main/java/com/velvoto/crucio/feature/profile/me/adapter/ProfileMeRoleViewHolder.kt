/*
 * Holds the role cell's binding and the avatar pixel size that the adapter puts into the thumbnail
 * URL.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileRoleBinding
import unnamed.DimenUtils

class ProfileMeRoleViewHolder(
    val binding: ItemProfileRoleBinding,
) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(60)

    companion object
}
