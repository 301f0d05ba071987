/*
 * A room-card variant of the follow button that stays visible in both states and marks them with
 * the activated state instead of selected; the base init calls showUnfollowed, so this override
 * sets the initial text.
 */
package com.velvoto.crucio.live.view.follow

import android.content.Context
import android.util.AttributeSet

class LiveRoomCardFollowButton(
    context: Context, attrs: AttributeSet? = null
) : LiveRoomFollowButton(context, attrs) {

    override fun showFollowed() {
        text = "已关注"
        visibility = VISIBLE

        isActivated = true
    }

    override fun showUnfollowed() {
        text = "关注房间"
        visibility = VISIBLE

        isActivated = false
    }
}
