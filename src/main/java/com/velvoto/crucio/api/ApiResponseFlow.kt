/*
 * Exposes a flow of OkHttp responses as a Flow<Any> by collecting the source through
 * AiSkinSalePreflightCollector, which wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ApiResponseFlow(
    private val source: Flow<Response>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(AiSkinSalePreflightCollector(collector))
    }
}
