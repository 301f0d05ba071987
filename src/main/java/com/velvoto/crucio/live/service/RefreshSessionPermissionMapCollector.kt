/*
 * Collector that records each upstream value as a co-live status in the repository, then signals
 * downstream with Unit.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector
import nb.CoLiveStatus

class RefreshSessionPermissionMapCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val repository: LiveManagerRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        repository.updateSessionPermission(value as CoLiveStatus)
        collector.emit(Unit)
    }
}
