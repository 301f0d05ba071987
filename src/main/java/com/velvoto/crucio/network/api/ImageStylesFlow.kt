/*
 * Adapts a flow of HTTP responses into a flow of ImageStyle lists by decoding each response as a
 * StyleListResponse.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import app.model.ImageStyle
import app.model.StyleListResponse
import app.network2.ResponseParser

class ImageStylesFlow(private val upstream: Flow<Response>) : Flow<List<ImageStyle>> {
    override suspend fun collect(collector: FlowCollector<List<ImageStyle>>) {
        upstream.collect(StylesCollector(collector))
    }

    private class StylesCollector(private val collector: FlowCollector<List<ImageStyle>>) : FlowCollector<Response> {
        override suspend fun emit(response: Response) {
            val styleListResponse = ResponseParser.parse(response, StyleListResponse::class.java)
            // Only the styles list is emitted; every other field of StyleListResponse is dropped,
            // and each upstream response yields one emission.
            collector.emit(styleListResponse.styles)
        }
    }
}
