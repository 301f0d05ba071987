/*
 * Emits just the headerList of each profile state downstream, null included.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector

import unnamed.ProfileMeState

class MeHeaderFlowCollector(private val downstream: FlowCollector<List<*>?>) : FlowCollector<ProfileMeState> {
    override suspend fun emit(value: ProfileMeState) {
        downstream.emit(value.headerList)
    }
}
