/*
 * Groups the parts of one profile feed row with a story highlight. Header and footer holders and a
 * highlight content holder are each created from a sub-layout of the row binding, and avatarSize
 * holds DimenUtils.dpToPx(32f); the holder itself binds no data.
 */
package com.velvoto.crucio.feature.moment.adapter.profile.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileMomentFeedStoryHighlightBinding
import unnamed.DimenUtils
import unnamed.MomentConfig
import unnamed.MomentFooterHolder
import unnamed.MomentStoryHighlightHolder
import unnamed.ProfileMomentHeaderPresenter

class ProfileMomentVideoHighlight2ViewHolder(val binding: ItemProfileMomentFeedStoryHighlightBinding, config: MomentConfig) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(32f)
    val headerHolder = ProfileMomentHeaderPresenter(binding.headerLayout)
    val contentHolder = MomentStoryHighlightHolder(binding.storyHighlightLayout, config)
    val footerHolder = MomentFooterHolder(binding.footerLayout)

    companion object
}
