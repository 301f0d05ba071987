/*
 * Sends like, discussion-like and edit clicks from the moment rows to the fragment's view model,
 * and shows a row's action menu in the fragment's activity.
 */
package com.velvoto.crucio.feature.profile.moment

import unnamed.DiscussTarget
import unnamed.ItemActionMenu
import unnamed.MenuItemInfo
import unnamed.MomentFeedItem
import unnamed.ProfileMomentEventHandler

internal class ProfileMomentActionHandler(private val fragment: ProfileMoment2Fragment) : DiscussTarget {
    override fun onDiscussLikeClick(uuid: String, isLiking: Boolean) {
        fragment.viewModel.toggleDiscussLike(uuid, isLiking)
    }

    /**
     * The menu is built from the actions the row made for its item.
     */
    override fun showItemActions(actions: List<MenuItemInfo>) {
        // The menu's choices are handled by a ProfileMomentEventHandler for this fragment.
        // requireActivity throws if the fragment is not attached.
        ItemActionMenu.of(actions)
            .showActionsInActivity(fragment.requireActivity(), ProfileMomentEventHandler(fragment))
    }

    override fun onLikeClick(uuid: String, isLiking: Boolean) {
        fragment.viewModel.toggleLike(uuid, isLiking)
    }

    override fun onMomentEditClick(moment: MomentFeedItem) {
        fragment.viewModel.editMoment(moment)
    }
}
