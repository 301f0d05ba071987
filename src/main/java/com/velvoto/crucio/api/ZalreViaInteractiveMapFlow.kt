/*
 * Exposes a Flow of OkHttp responses as a Flow<Any?> by collecting upstream into an
 * ApiResponseCollector6 wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ZalreViaInteractiveMapFlow(val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ApiResponseCollector6(collector))
    }
}
