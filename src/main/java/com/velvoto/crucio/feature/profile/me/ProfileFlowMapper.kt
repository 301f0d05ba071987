/*
 * Turns a ProfileMeState flow into non-null lists; each collect runs the source through a new
 * ProfileFlowCollector.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProfileMeState

class ProfileFlowMapper(private val source: Flow<ProfileMeState>) : Flow<List<*>> {

    override suspend fun collect(collector: FlowCollector<List<*>>) {
        source.collect(ProfileFlowCollector(collector))
    }
}
