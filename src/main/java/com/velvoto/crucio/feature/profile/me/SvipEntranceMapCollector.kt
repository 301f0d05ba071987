/*
 * Forwards each profile state's svip entrance info to the downstream collector, emitting null when
 * the state has no user entrance.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileMeState as ProfileFullData
import unnamed.SelfSvipEntranceInfo

class SvipEntranceMapCollector(
    private val downstream: FlowCollector<SelfSvipEntranceInfo?>
) : FlowCollector<ProfileFullData> {
    override suspend fun emit(value: ProfileFullData) {
        downstream.emit(value.userEntrance?.svipEntrance)
    }
}
