/*
 * Adapts a response flow into a string flow by collecting upstream with a ResponseCertifyIdMapper
 * that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class FaceVerifyPreflightFlow(private val upstream: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ResponseCertifyIdMapper(collector))
    }
}
