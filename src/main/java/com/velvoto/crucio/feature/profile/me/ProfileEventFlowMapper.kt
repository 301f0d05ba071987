/*
 * Turns a ProfileMeState flow into nullable lists; each collect runs the source through a new
 * MeItemListFlowCollector wrapping downstream.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileMeState

class ProfileEventFlowMapper(private val source: Flow<ProfileMeState>) : Flow<List<*>?> {

    override suspend fun collect(collector: FlowCollector<List<*>?>) {
        source.collect(MeItemListFlowCollector(collector))
    }
}
