/*
 * Adapts a flow of HTTP responses into a Unit flow by routing each response through
 * ResponseUnitCollector6 during collection.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RedPacketShareFlow(
    @JvmField val upstream: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ResponseUnitCollector6(collector))
    }
}
