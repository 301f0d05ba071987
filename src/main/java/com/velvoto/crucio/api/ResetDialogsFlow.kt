/*
 * Exposes a flow of HTTP responses as untyped values, handling each one with
 * AiChatResponseCollector2 wrapped around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ResetDialogsFlow(
    private val source: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(AiChatResponseCollector2(collector))
    }
}
