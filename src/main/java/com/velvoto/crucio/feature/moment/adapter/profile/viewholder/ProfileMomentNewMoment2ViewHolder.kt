/*
 * Groups the parts of one profile feed row. Header and footer holders and a new-moment content
 * binder are each created from a sub-layout of the row binding when the holder is built, and
 * avatarSize holds DimenUtils.dpToPx(32f); nothing is bound here.
 */
package com.velvoto.crucio.feature.moment.adapter.profile.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileMomentFeedNewMomentBinding
import unnamed.DimenUtils
import unnamed.MomentConfig
import unnamed.MomentFooterHolder
import unnamed.NewMomentBinder
import unnamed.ProfileMomentHeaderPresenter

class ProfileMomentNewMoment2ViewHolder(
    val binding: ItemProfileMomentFeedNewMomentBinding,
    config: MomentConfig
) : RecyclerView.ViewHolder(binding.root) {
    val avatarSize = DimenUtils.dpToPx(32f)
    val headerHolder = ProfileMomentHeaderPresenter(binding.headerLayout)
    val contentHolder = NewMomentBinder(binding.newMomentLayout, config)
    val footerHolder = MomentFooterHolder(binding.footerLayout)

    companion object
}
