/*
 * Maps every upstream response to a config pair through AiApi.parseResult, emitting one value per
 * response in upstream order.
 */
package com.velvoto.crucio.network.api

import app.chat.ConfigPair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class ImageFlow(private val upstream: Flow<Response>) : Flow<ConfigPair> {
    override suspend fun collect(collector: FlowCollector<ConfigPair>) {
        upstream.collect {
            collector.emit(AiApi.parseResult(it))
        }
    }
}
