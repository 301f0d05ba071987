/*
 * Turns a flow of OkHttp responses into AiDialogResponse values by collecting upstream through an
 * AiChatResponseCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiDialogResponse
import okhttp3.Response

class AiChatFlow(private val upstream: Flow<Response>) : Flow<AiDialogResponse> {
    override suspend fun collect(collector: FlowCollector<AiDialogResponse>) {
        upstream.collect(AiChatResponseCollector(collector))
    }
}
