/*
 * Wraps an inflated recommend-user row binding, together with a fixed avatar size that the adapter
 * passes to the avatar widget on every bind.
 */
package com.velvoto.crucio.feature.profile.user_recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemFeedRecommendUserBinding

import unnamed.dp

class RecommendUserViewHolder(val binding: ItemFeedRecommendUserBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Set once per holder, so recycled rows keep the same avatar size.
     */
    val avatarSize = 80.dp

    companion object {
        fun create(parent: ViewGroup): RecommendUserViewHolder {
            val binding = ItemFeedRecommendUserBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
            return RecommendUserViewHolder(binding)
        }
    }
}
