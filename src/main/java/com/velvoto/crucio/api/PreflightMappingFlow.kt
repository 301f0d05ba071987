package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call wraps the downstream collector in a new PreflightResponseCollector, so every
 * collection maps upstream responses independently.
 */
class PreflightMappingFlow(@JvmField val upstream: Flow<Response>) : Flow<Response> {
    override suspend fun collect(collector: FlowCollector<Response>) {
        upstream.collect(PreflightResponseCollector(collector))
    }
}
