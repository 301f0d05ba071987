/*
 * Forwards each upstream response, converted by AiApi.parseImageResult, to the wrapped ConfigPair
 * collector, one emission per response.
 */
package com.velvoto.crucio.network.api

import app.chat.ConfigPair
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RecreateImageCollector(
    private val collector: FlowCollector<ConfigPair>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(AiApi.parseImageResult(value))
    }
}
