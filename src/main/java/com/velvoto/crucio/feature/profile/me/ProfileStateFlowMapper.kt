/*
 * Turns a ProfileMeState flow into nullable ListItem lists; each collect runs the source through a
 * new MeItemsFlowCollector.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ListItem
import unnamed.ProfileMeState

class ProfileStateFlowMapper(private val source: Flow<ProfileMeState>) : Flow<List<ListItem>?> {

    override suspend fun collect(collector: FlowCollector<List<ListItem>?>) {
        source.collect(MeItemsFlowCollector(collector))
    }
}
