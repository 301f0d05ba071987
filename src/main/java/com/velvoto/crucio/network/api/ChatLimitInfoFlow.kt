/*
 * Wraps a response flow and emits one parsed chat context limit per upstream response; nothing is
 * read until collect is called, and each collect re-runs upstream.
 */
package com.velvoto.crucio.network.api

import app.model.ChatContextLimit
import app.network2.ResponseParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class ChatLimitInfoFlow(private val upstream: Flow<Response>) : Flow<ChatContextLimit> {
    override suspend fun collect(collector: FlowCollector<ChatContextLimit>) {
        upstream.collect {
            collector.emit(ResponseParser.parse(it, ChatContextLimit::class.java))
        }
    }

}
