package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Flow wrapper that passes each upstream value through a refine-profile collector before it
 * reaches downstream.
 */
class ReplayedFlow(private val upstream: Flow<Response>) : Flow<Int> {

    // Every upstream value is handed to the refine-profile collector, which emits to the given collector
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(PreflightRefineProfileCollector(collector))
    }
}
