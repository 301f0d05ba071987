/*
 * Holds the view helpers for one discussion detail row. An image sizer wraps the image layout and
 * a like binder wraps the like bar. The avatar and badge pixel sizes are read from dimension
 * resources once, when the holder is created.
 */
package com.velvoto.crucio.feature.discuss.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDiscussDetailBinding
import unnamed.CommonLikeBinder
import unnamed.DimenUtils
import unnamed.DiscussImageSizer

class DiscussDetailViewHolder(binding: ItemDiscussDetailBinding) : RecyclerView.ViewHolder(binding.rootView) {
    private val stickerImageBinder: DiscussImageSizer = DiscussImageSizer(binding.discussImageLayout)
    private val likeBinder = CommonLikeBinder(binding.commonLikeLayout)
    /**
     * Both sizes come from the row's own context, so they are resolved with that context's display
     * metrics.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(binding.rootView.context, R.dimen.user_avatar_widget_size_72)
    private val badgeSize = DimenUtils.getDimensionPixelSize(binding.rootView.context, R.dimen.milerex_badge_size_22)

    companion object
}
