/*
 * Forwards each profile state's `userEntrance.specialOtherItems` downstream unchanged, emitting
 * null when the entrance or the list is missing.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector

import unnamed.ProfileMeState as ProfileMeResponse

class ProfileCountCollector(val downstream: FlowCollector<List<*>?>) :
    FlowCollector<ProfileMeResponse> {
    override suspend fun emit(value: ProfileMeResponse) {
        val some = value.userEntrance?.specialOtherItems
        downstream.emit(some)
    }
}
