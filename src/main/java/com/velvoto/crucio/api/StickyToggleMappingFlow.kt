/*
 * Adapts a response flow into Unit emissions, collecting upstream through
 * ToggleStickyResponseCollector on each collect call.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StickyToggleMappingFlow(@JvmField val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ToggleStickyResponseCollector(collector))
    }
}
