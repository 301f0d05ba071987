package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UgcTransactionsResponse

/**
 * Every element of source passes through AiChatResponseCollector2 before reaching the given
 * collector.
 */
class SendDialogFlow(private val source: Flow<Response>) : Flow<UgcTransactionsResponse> {

    override suspend fun collect(collector: FlowCollector<UgcTransactionsResponse>) {
        source.collect(AiChatResponseCollector2(collector))
    }
}
