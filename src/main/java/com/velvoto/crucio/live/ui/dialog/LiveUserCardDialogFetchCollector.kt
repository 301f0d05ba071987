/*
 * Applies each fetched user to the dialog, storing it first and then refreshing the user info,
 * ban, comment block, follow count and gift views.
 */
package com.velvoto.crucio.live.ui.dialog

import kotlinx.coroutines.flow.FlowCollector
import unnamed.User

private class LiveUserCardDialogFetchCollector(
    private val dialog: LiveUserCardDialog
) : FlowCollector<User> {
    override suspend fun emit(value: User) {
        dialog.setUser(value)
        dialog.refreshUserInfo()
        dialog.refreshStreamBanButton()
        dialog.refreshCommentBlockButton()
        dialog.refreshFollowCounts()
        dialog.refreshGiftLayouts()
    }
}
