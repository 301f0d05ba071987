/*
 * Parses each upstream response as a LiveSessionListResult and passes downstream the session that
 * the result's sessionUuid names.
 */
package com.velvoto.crucio.live.network.api

import lc.ResponseParser as ApiResponseParser
import kotlinx.coroutines.flow.FlowCollector
import app.room.LiveSession
import model.LiveSessionListResult
import okhttp3.Response

@Suppress("unused")
class UpdateLiveStatusFlowCollector<T>(private val collector: FlowCollector<LiveSession>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so a value that is not a Response throws ClassCastException
        // before parsing.
        val response = value as Response
        val result = ApiResponseParser.parse(response, LiveSessionListResult::class.java)
        // If no session's uuid equals sessionUuid, requireNotNull throws IllegalArgumentException,
        // which stops the upstream collection and nothing is emitted.
        val liveSession = requireNotNull(result.sessions.firstOrNull { result.sessionUuid == it.uuid })
        collector.emit(liveSession)
    }
}
