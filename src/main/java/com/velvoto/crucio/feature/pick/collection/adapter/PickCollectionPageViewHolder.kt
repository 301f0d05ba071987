package com.velvoto.crucio.feature.pick.collection.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemPickCollectionPageBinding
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.DimenUtils
import unnamed.NumberFormatter
import unnamed.PickItem

class PickCollectionPageViewHolder(val binding: ItemPickCollectionPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Avatar size comes from a dimension resource, resolved through this holder's own context.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize2(binding.root.context, R.dimen.user_avatar_size_45)

    /**
     * Binds one leaderboard row below the header's top three; rank is the number shown (the
     * adapter passes the list position plus 4). A tap hands the item to the provider's lambda,
     * which opens the user.
     */
    fun bind(item: PickItem, rank: Int, callback: PickCollectionPageAdapter.AdapterCallbackProvider) {
        val user = item.user
        binding.rankView.text = rank.toString()
        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, user.avatarUuid))
        binding.nameView.text = user.displayName()
        binding.fansValueView.bindBadge(item.userFansBadge, true)
        binding.valueView.text = NumberFormatter.formatLargeNumber(item.userFansValue, "#.##")
        binding.root.setOnClickListener { callback.provideLambda().invoke(item) }
    }

    companion object
}
