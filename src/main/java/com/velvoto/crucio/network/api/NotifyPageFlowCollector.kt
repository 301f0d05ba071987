/*
 * Parses each okhttp3 response into a notify page response and forwards it, emitting exactly one
 * result per response.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import unnamed.NotifyPageResponse as ContentResponse
import okhttp3.Response

class NotifyPageFlowCollector(private val collector: FlowCollector<ContentResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // If parse throws, the exception escapes emit and ends collection before anything is
        // forwarded downstream.
        val result = ResponseParser.parse(value, ContentResponse::class.java)
        collector.emit(result)
    }
}
