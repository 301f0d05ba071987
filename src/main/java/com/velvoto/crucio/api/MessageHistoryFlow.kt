package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each upstream item in a MessageThreadHistoryCollector, so the parsing happens only when
 * this flow is collected.
 */
class MessageHistoryFlow(private val source: Flow<Any>) : Flow<MessageHistoryResponse> {
    override suspend fun collect(collector: FlowCollector<MessageHistoryResponse>) {
        source.collect(MessageThreadHistoryCollector(collector))
    }
}
