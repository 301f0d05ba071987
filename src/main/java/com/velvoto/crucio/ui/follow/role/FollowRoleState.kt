/*
 * Three states a role follow button can show; FollowRoleButtonV2 hides itself on NONE.
 */
package com.velvoto.crucio.ui.follow.role

enum class FollowRoleState {
    NONE,
    UNFOLLOW,
    FOLLOWED
}
