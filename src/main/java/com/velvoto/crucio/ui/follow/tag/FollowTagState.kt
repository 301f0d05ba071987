/*
 * Enum of three tag follow states, with ordinals 0 to 2 in declared order.
 */
package com.velvoto.crucio.ui.follow.tag

enum class FollowTagState {
    NONE,
    UNFOLLOW,
    FOLLOWED
}
