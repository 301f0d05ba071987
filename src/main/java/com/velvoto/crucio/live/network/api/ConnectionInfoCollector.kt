/*
 * Decodes each incoming HTTP response into a room join info object through the response parser and
 * emits it to the wrapped collector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.RoomJoinInfo
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class ConnectionInfoCollector(private val collector: FlowCollector<RoomJoinInfo>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ApiResponseParser.parse(value, RoomJoinInfo::class.java))
    }
}
