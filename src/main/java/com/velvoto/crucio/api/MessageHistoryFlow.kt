package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps each upstream item in a MessageThreadHistoryCollector, so the parsing happens only when
 * this flow is collected.
 */
class MessageHistoryFlow(private val source: Flow<Response>) : Flow<MessageHistoryResponse> {
    override suspend fun collect(collector: FlowCollector<MessageHistoryResponse>) {
        source.collect(MessageThreadHistoryCollector(collector))
    }
}
