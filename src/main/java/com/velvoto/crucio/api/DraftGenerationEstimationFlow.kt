/*
 * Exposes a flow of HTTP responses as untyped values, handling each response with
 * AiSkinResponseCollector around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DraftGenerationEstimationFlow(
    private val source: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(AiSkinResponseCollector(collector))
    }
}
