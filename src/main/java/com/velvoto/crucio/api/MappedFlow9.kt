/*
 * Wraps a flow of OkHttp responses so that collecting it passes each response through
 * ResponseDecodingCollector6 into the given UgcTransactionsResponse collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcTransactionsResponse

internal class MappedFlow9(
    private val upstream: Flow<Response>
) : Flow<UgcTransactionsResponse> {

    override suspend fun collect(collector: FlowCollector<UgcTransactionsResponse>) {
        upstream.collect(ResponseDecodingCollector6(collector))
    }
}
