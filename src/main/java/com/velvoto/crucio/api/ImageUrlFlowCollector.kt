/*
 * Adapts a flow of OkHttp responses into AiImageComposite values by passing each response to
 * AiApi.parseResponse and emitting the result downstream.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiImageComposite

class ImageUrlFlowCollector(private val downstream: FlowCollector<AiImageComposite>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        val aiImage: AiImageComposite = AiApi.parseResponse(response)

        downstream.emit(aiImage)
    }
}
