/*
 * Parses each upstream HTTP response into a LiveRtcSession and emits it downstream. The value is
 * cast to Response, so any other element type throws.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.LiveRtcSession
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class LivePKRtcSessionCollector<T>(private val collector: FlowCollector<LiveRtcSession>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(ApiResponseParser.parse(value as Response, LiveRtcSession::class.java))
    }
}
