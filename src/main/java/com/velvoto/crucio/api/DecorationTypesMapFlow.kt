package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold flow: each collect runs the upstream again and maps every response through
 * DecorationResponseCollector.
 */
class DecorationTypesMapFlow(val upstream: Flow<Response>) : Flow<Map<String, List<SkyResponse<ApiDecoration>>>> {
    override suspend fun collect(collector: FlowCollector<Map<String, List<SkyResponse<ApiDecoration>>>>) {
        upstream.collect(DecorationResponseCollector(collector))
    }
}
