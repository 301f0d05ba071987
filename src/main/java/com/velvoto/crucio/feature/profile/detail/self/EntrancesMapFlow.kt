/*
 * Adapts an entrance response flow into a Unit flow: collecting it collects the source and routes
 * each value through EntrancesMapCollector with the given repository.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile.EntranceListResponse

class EntrancesMapFlow(private val flow: Flow<EntranceListResponse>, private val repository: SelfRepository) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(EntrancesMapCollector(collector, repository))
    }
}
