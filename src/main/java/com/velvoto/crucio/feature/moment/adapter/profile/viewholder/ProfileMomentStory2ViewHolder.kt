/*
 * Groups the parts of one profile story row. Header and footer holders and a story binder are each
 * built from a sub-layout of the row binding, and avatarSize holds DimenUtils.dpToPx(32f); callers
 * bind data through these public fields.
 */
package com.velvoto.crucio.feature.moment.adapter.profile.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileMomentStoryBinding
import unnamed.DimenUtils
import unnamed.MomentConfig
import unnamed.MomentFooterHolder
import unnamed.ProfileMomentHeaderPresenter
import unnamed.StoryBinder

class ProfileMomentStory2ViewHolder(val binding: ItemProfileMomentStoryBinding, config: MomentConfig) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(32f)
    val headerHolder = ProfileMomentHeaderPresenter(binding.headerLayout)
    val contentHolder = StoryBinder(binding.storyCardBinding, config)
    val footerHolder = MomentFooterHolder(binding.footerLayout)

    companion object
}
