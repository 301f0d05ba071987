/*
 * Marks a co-live request as pending in the repository for every upstream Unit, then forwards Unit
 * downstream.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector

class ViewerCreateCoLiveRequestMapCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val repository: LiveManagerRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Unit
        repository.setCoLiveRequested(true)
        collector.emit(Unit)
    }
}
