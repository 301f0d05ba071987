/*
 * Parses each response into UgcCoWritersResponse and emits one result per response.
 */
package com.velvoto.crucio.network.api

import unnamed.UgcCoWritersResponse as WritersResponse
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class WritersFlowCollector(private val collector: FlowCollector<WritersResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, WritersResponse::class.java)
        // Downstream handling runs inside this call, so upstream waits for it.
        collector.emit(result)
    }
}
