/*
 * Binds collected user badges in a horizontal list and passes each badge with the base class's
 * day/night flag, so the rebind from updateColorTheme redraws them in the new mode.
 */
package com.velvoto.crucio.ui.story.storydetail.about.adapter

import android.view.ViewGroup
import unnamed.CollectionUserBadgeItemBean as UserBadge
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailUserBadgeViewHolder

class StoryDetailUserBadgeAdapter : BaseStoryDetailAboutHorizontalAdapter<UserBadge, StoryDetailUserBadgeViewHolder>() {
    override fun onBindViewHolder(holder: StoryDetailUserBadgeViewHolder, position: Int) {
        holder.bind(items[position], isNightMode())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryDetailUserBadgeViewHolder {
        return StoryDetailUserBadgeViewHolder.create(parent)
    }
}
