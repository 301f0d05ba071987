/*
 * Turns a flow of raw HTTP responses into a flow of MilerexShowingResponse by collecting upstream
 * through ResponseDecoder2, which receives the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.MilerexShowingResponse

class UserShowingMilerexFlow(private val upstream: Flow<Response>) : Flow<MilerexShowingResponse> {
    override suspend fun collect(collector: FlowCollector<MilerexShowingResponse>) {
        upstream.collect(ResponseDecoder2(collector))
    }
}
