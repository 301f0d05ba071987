/*
 * Adapts a flow of raw Responses into ChatTransactionsResponse values by collecting the source
 * through a ResponseDataCollector6 that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ChatTransactionsResponse

class ZalreViaDialogFlow(private val source: Flow<Response>) : Flow<ChatTransactionsResponse> {

    override suspend fun collect(collector: FlowCollector<ChatTransactionsResponse>) {
        source.collect(ResponseDataCollector6(collector))
    }
}
