/*
 * Parses each response as a LiveSessionListResult and forwards the session matching sessionUuid,
 * using the same steps as the status collector.
 */
package com.velvoto.crucio.live.network.api

import lc.ResponseParser as ApiResponseParser
import kotlinx.coroutines.flow.FlowCollector
import app.room.LiveSession
import model.LiveSessionListResult
import okhttp3.Response

@Suppress("unused")
class UpdateLiveTypeFlowCollector<T>(private val collector: FlowCollector<LiveSession>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so a value that is not a Response throws ClassCastException.
        val response = value as Response
        val result = ApiResponseParser.parse(response, LiveSessionListResult::class.java)
        // The first session whose uuid equals sessionUuid is emitted, and a missing match throws
        // IllegalArgumentException out of the upstream collection.
        val liveSession = requireNotNull(result.sessions.firstOrNull { result.sessionUuid == it.uuid })
        collector.emit(liveSession)
    }
}
