package com.velvoto.crucio.feature.pick.collection.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemPickCollectionPageBinding
import unnamed.DimenUtils

class PickCollectionPageViewHolder(val binding: ItemPickCollectionPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Avatar size comes from a dimension resource, resolved through this holder's own context.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize2(binding.root.context, R.dimen.user_avatar_size_45)

    companion object
}
