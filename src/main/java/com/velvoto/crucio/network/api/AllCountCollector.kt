package com.velvoto.crucio.network.api

import unnamed.NotifyCountResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class AllCountCollector(private val collector: FlowCollector<NotifyCountResponse>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // The whole response body is read as a NotifyCountResponse, despite the count naming.
        val obj = ResponseParser.parse(value, NotifyCountResponse::class.java)
        collector.emit(obj)
    }

}
