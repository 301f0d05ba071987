/*
 * Wraps a single recommended-user card and reads its avatar pixel size once from a dimension
 * resource when the holder is created.
 */
package com.velvoto.crucio.feature.moment.adapter.notify.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentFeedRecommendUserChildBinding
import unnamed.DimenUtils

class NotifyMomentRecommendUserChildViewHolder(val binding: ItemMomentFeedRecommendUserChildBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object

    val avatarSize = DimenUtils.dimenPixelSize(binding.root.context, R.dimen.user_avatar_size_50)
}
