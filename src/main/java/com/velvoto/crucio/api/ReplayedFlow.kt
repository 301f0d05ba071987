package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that passes each upstream value through a refine-profile collector before it
 * reaches downstream.
 */
class ReplayedFlow<T>(private val upstream: Flow<T>) : Flow<T> {

    // Every upstream value is handed to the refine-profile collector, which emits to the given collector
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(PreflightRefineProfileResponseCollector(collector))
    }
}
