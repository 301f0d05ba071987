/*
 * Groups the parts of one profile feed row. Header and footer holders and a discuss content binder
 * are each built from their own sub-layout of the row binding, and avatarSize holds
 * DimenUtils.dpToPx(32f); callers bind data through these public fields.
 */
package com.velvoto.crucio.feature.moment.adapter.profile.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileMomentFeedDiscussBinding
import unnamed.DiscussBinder
import unnamed.DimenUtils
import unnamed.MomentConfig
import unnamed.MomentFooterHolder
import unnamed.ProfileMomentHeaderPresenter

class ProfileMomentDiscuss2ViewHolder(val binding: ItemProfileMomentFeedDiscussBinding, config: MomentConfig) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(32f)
    val headerHolder = ProfileMomentHeaderPresenter(binding.headerLayout)
    val contentHolder = DiscussBinder(binding.discussLayout, config)
    val footerHolder = MomentFooterHolder(binding.footerLayout)

    companion object
}
