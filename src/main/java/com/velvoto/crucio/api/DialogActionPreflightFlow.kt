package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiChatActionPreflightResponse

/**
 * Each upstream response is parsed by DialogActionDecodingCollector before it reaches the
 * collector.
 */
class DialogActionPreflightFlow(val source: Flow<Response>): Flow<AiChatActionPreflightResponse> {
    override suspend fun collect(collector: FlowCollector<AiChatActionPreflightResponse>) {
        source.collect(DialogActionDecodingCollector(collector))
    }
}
