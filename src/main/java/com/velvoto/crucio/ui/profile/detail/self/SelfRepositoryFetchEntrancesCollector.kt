/*
 * Saves each received Entrance through SelfRepository, then emits Unit, so downstream is signalled
 * only after the save returns.
 */
package com.velvoto.crucio.ui.profile.detail.self

import kotlinx.coroutines.flow.FlowCollector
import pb.Entrance

internal class SelfRepositoryFetchEntrancesCollector(private val collector: FlowCollector<Unit>, private val repository: SelfRepository) :
    FlowCollector<Entrance> {
    override suspend fun emit(value: Entrance) {
        repository.saveEntrance(value)
        collector.emit(Unit)
    }
}
