package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call wraps the downstream collector in a new ToggleStickyResponseCollector; no
 * state is shared between collections.
 */
class StickyToggleMappingFlow(@JvmField val upstream: Flow<Response>) : Flow<Response> {
    override suspend fun collect(collector: FlowCollector<Response>) {
        upstream.collect(ToggleStickyResponseCollector(collector))
    }
}
