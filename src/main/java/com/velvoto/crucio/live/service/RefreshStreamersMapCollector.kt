/*
 * Collector that writes each upstream list into the repository's participants and then emits Unit
 * downstream.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector

class RefreshStreamersMapCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val repository: LiveManagerRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Non-list values throw ClassCastException here, before any repository state changes.
        repository.participants().update(value as List<*>)
        // A fresh streamer list clears a pending co-live request
        if (repository.isCoLiveRequested()) {
            repository.setCoLiveRequested(false)
        }
        collector.emit(Unit)
    }
}
