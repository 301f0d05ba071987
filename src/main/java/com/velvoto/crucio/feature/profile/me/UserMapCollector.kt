/*
 * Takes the user from each profile state and emits it downstream, suspending until the downstream
 * collector has handled it.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileMeState as ProfileFullData
import unnamed.UserBean as UserInfo

class UserMapCollector(
    private val downstream: FlowCollector<UserInfo?>
) : FlowCollector<ProfileFullData> {
    override suspend fun emit(value: ProfileFullData) {
        downstream.emit(value.user)
    }
}
