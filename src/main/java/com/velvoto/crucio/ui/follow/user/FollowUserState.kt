/*
 * Enum of four user follow states, with ordinals 0 to 3 in declared order.
 */
package com.velvoto.crucio.ui.follow.user

public enum class FollowUserState {
    NONE,
    UNFOLLOW,
    FOLLOWED,
    MUTUAL
}
