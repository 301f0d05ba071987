/*
 * Forwards the ConfigPair that AiApi.parseImageResult builds from each HTTP response to the
 * wrapped collector, one per response.
 */
package com.velvoto.crucio.network.api

import app.chat.ConfigPair
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CreateImageCollector(private val collector: FlowCollector<ConfigPair>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val configPair = AiApi.parseImageResult(value)
        collector.emit(configPair)
    }
}
