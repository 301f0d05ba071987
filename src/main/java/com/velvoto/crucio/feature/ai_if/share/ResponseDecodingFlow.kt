/*
 * Adapts a flow of HTTP responses into a flow of share info by wrapping each downstream collector
 * in ResponseDecodingCollector when collection starts.
 */
package com.velvoto.crucio.feature.ai_if.share

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ShareInfoResponse

class ResponseDecodingFlow(private val upstream: Flow<Response?>) : Flow<ShareInfoResponse?> {

    override suspend fun collect(collector: FlowCollector<ShareInfoResponse?>) {
        upstream.collect(ResponseDecodingCollector(collector))
    }
}
