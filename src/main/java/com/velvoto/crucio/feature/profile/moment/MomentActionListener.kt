/*
 * Forwards moment list actions to the owning fragment. Item taps and both like toggles go to its
 * profileMomentViewModel, and the extra-actions list opens a menu in the fragment's activity.
 */
package com.velvoto.crucio.feature.profile.moment

import unnamed.DiscussTarget
import unnamed.ItemActionMenu
import unnamed.MenuItemInfo
import unnamed.MomentFeedItem
import unnamed.PreviewCallback

/**
 * 动态列表项操作监听器
 */
class MomentActionListener(private val fragment: SelfMoment2Fragment) : DiscussTarget {
    override fun onClicked(item: MomentFeedItem) {
        fragment.profileMomentViewModel.editMoment(item)
    }

    override fun onClickedMoreAction(actions: List<MenuItemInfo>) {
        // requireActivity throws if the fragment is not attached, so this must run while it is.
        ItemActionMenu.of(actions).showActionsInActivity(fragment.requireActivity(), PreviewCallback(fragment))
    }

    override fun onLikedDiscuss(uuid: String, liked: Boolean) {
        fragment.profileMomentViewModel.toggleDiscussLike(uuid, liked)
    }

    override fun onLiked(uuid: String, liked: Boolean) {
        fragment.profileMomentViewModel.toggleLike(uuid, liked)
    }
}
