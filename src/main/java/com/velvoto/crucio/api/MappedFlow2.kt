package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow2(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Every collect call collects upstream again, each time through a fresh
        // CountyCodeCollector.
        upstream.collect(CountyCodeCollector(collector))
    }
}
