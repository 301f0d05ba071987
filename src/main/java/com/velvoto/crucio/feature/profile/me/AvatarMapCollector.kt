/*
 * Forwards each profile state's badge wall to the downstream collector, emitting null when the
 * state has no user entrance.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileMeState as ProfileFullData
import unnamed.UserBadgeWallBean as UserBadgeWall

class AvatarMapCollector(
    private val downstream: FlowCollector<UserBadgeWall?>
) : FlowCollector<ProfileFullData> {
    override suspend fun emit(value: ProfileFullData) {
        downstream.emit(value.userEntrance?.userBadgeWall)
    }
}
