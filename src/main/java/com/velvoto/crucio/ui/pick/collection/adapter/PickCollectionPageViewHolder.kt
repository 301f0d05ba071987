/*
 * Binds one leaderboard row below the podium: avatar, name, score, fans badge and rank number. It
 * forwards clicks to the adapter's UserClickCallback with the row's user.
 */
package com.velvoto.crucio.ui.pick.collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemPickCollectionPageBinding
import unnamed.DimenUtils
import unnamed.CountFormatter as NumberFormatter
import app.image.ImageUrlBuilder
import leaderboard.LeaderboardItem

class PickCollectionPageViewHolder(private val binding: ItemPickCollectionPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The avatar size comes from a dimension resource and is read once per holder. It sets the
     * size of the requested image.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_56)

    fun bind(model: LeaderboardItem, position: Int, callback: PickCollectionPageAdapter.UserClickCallback) {
        binding.avatarView.setImageURI(ImageUrlBuilder.buildImageUrl(model.getUser().avatarUuid, avatarSize))
        binding.nameView.text = model.getUser().getRemarkOrName()
        binding.valueView.text = NumberFormatter.format(model.getScore())
        // 前三名在头部显示，列表名次从第四名开始
        binding.rankView.text = (position + 4).toString()

        binding.fansBadgeView.bindBadge(model.getFansBadge())

        // The listener is replaced on every bind, so a recycled view always reports the user it
        // currently shows.
        itemView.setOnClickListener {
            callback.getClickListener().invoke(model.getUser())
        }
    }

    companion object {
        fun create(parent: ViewGroup): PickCollectionPageViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            val binding = ItemPickCollectionPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PickCollectionPageViewHolder(binding)
        }
    }
}
