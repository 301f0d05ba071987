/*
 * Turns a flow of HTTP responses into an untyped flow by collecting the source through an
 * AiCharacterEditTokenCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class WebSocket2ApiAiCharacterEditTokenFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(AiCharacterEditTokenCollector(collector))
    }
}
