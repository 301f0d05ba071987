/*
 * Maps each holder to its user for the downstream collector, and forwards null when the holder
 * itself is null.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileInfoBean as UserHolder
import unnamed.UserBean as UserInfo

class NullableUserCollector(
    private val downstream: FlowCollector<UserInfo?>
) : FlowCollector<UserHolder?> {
    override suspend fun emit(value: UserHolder?) {
        downstream.emit(value?.user)
    }
}
