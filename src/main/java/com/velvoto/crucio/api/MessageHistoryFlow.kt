/*
 * Adapts a flow of OkHttp responses into a flow of MessageHistory2Response by collecting the
 * source through a MessageThreadHistoryCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import unnamed.MessageHistory2Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MessageHistoryFlow(private val source: Flow<Response>) : Flow<MessageHistory2Response> {
    override suspend fun collect(collector: FlowCollector<MessageHistory2Response>) {
        source.collect(MessageThreadHistoryCollector(collector))
    }
}
