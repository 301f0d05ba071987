/*
 * For each entrance response, the repository call finishes before Unit is emitted, so downstream
 * only learns that an update took place.
 */
package com.velvoto.crucio.feature.profile.detail.self

import kotlinx.coroutines.flow.FlowCollector
import profile.EntranceListResponse

class EntrancesMapCollector(private val collector: FlowCollector<Unit>, private val repository: SelfRepository) : FlowCollector<EntranceListResponse> {
    override suspend fun emit(value: EntranceListResponse) {
        repository.applyProfile(value)
        collector.emit(Unit)
    }
}
