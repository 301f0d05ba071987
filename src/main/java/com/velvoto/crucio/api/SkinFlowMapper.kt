/*
 * Adapts a response flow: each collect re-collects source through a SkinResponseCollector
 * forwarding to the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SkinFlowMapper(
    @JvmField val source: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(SkinResponseCollector(collector))
    }
}
