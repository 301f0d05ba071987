/*
 * Holds a ranking row's view binding and resolves the avatar pixel size once per holder, which the
 * list adapter uses when building each avatar image URL.
 */
package com.velvoto.crucio.feature.milerex.rank.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMilerexRankPageBinding
import unnamed.DimenUtils

class MilerexRankPageViewHolder(val binding: ItemMilerexRankPageBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_45)

    companion object
}
