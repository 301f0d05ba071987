/*
 * Adapts a flow of HTTP responses into a flow of values by collecting the source through
 * ApiUnitCollector4.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiCharacterPublishFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ApiUnitCollector4(collector))
    }
}
