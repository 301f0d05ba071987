/*
 * Holds a discussion page row's binding and its avatar and badge sizes from dimension resources.
 * It also holds a 55 dp padding in pixels and a like binder over the like layout, all created once
 * per holder.
 */
package com.velvoto.crucio.feature.discuss.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDiscussPageBinding
import unnamed.CommonLikeBinder
import unnamed.DimenUtils

class DiscussPageViewHolder(val binding: ItemDiscussPageBinding) : RecyclerView.ViewHolder(binding.rootView) {
    val avatarSize = DimenUtils.getDimensionPixelSize(binding.rootView.context, R.dimen.user_avatar_widget_size_64)
    val badgeSize = DimenUtils.getDimensionPixelSize(binding.rootView.context, R.dimen.milerex_badge_size_30)
    val paddingSize = DimenUtils.dpToPx(55)

    /**
     * Kept private so callers get the binder only through the read-only likeBarHolder.
     */
    private val contentBinder = CommonLikeBinder(binding.likeLayout)

    /** The row's like bar (comment count, like and more buttons). */
    val likeBarHolder: CommonLikeBinder get() = contentBinder

    companion object
}
