/*
 * Forwards each profile state's `userEntrance.specialMineItems` downstream, emitting an empty list
 * whenever the entrance or the list is null.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector

import unnamed.ProfileMeState as ProfileMeResponse

class ProfileFlowCollector(val downstream: FlowCollector<List<*>>) :
    FlowCollector<ProfileMeResponse> {
    override suspend fun emit(value: ProfileMeResponse) {
        downstream.emit(value.userEntrance?.specialMineItems ?: emptyList<Any>())
    }
}
