/*
 * Parses each response against Unit and drops the value, then emits Unit, giving downstream one
 * signal per parsed response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class HostCreateCoLiveInviteCollector(private val collector: FlowCollector<Unit>) :
    FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiResponseParser.parse(value, Unit::class.java)
        collector.emit(Unit)
    }
}
