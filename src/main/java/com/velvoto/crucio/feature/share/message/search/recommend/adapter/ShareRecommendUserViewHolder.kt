/*
 * Keeps one row's binding and reads the avatar size in pixels once per holder, which bindItem then
 * passes to the avatar widget.
 */
package com.velvoto.crucio.feature.share.message.search.recommend.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemShareRecommendPageBinding
import unnamed.DimenUtils

class ShareRecommendUserViewHolder(val binding: ItemShareRecommendPageBinding) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_widget_size_72)
}
