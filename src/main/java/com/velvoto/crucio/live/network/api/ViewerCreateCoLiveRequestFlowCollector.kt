/*
 * Runs each response through parseEmpty and emits Unit afterwards, one signal per response that
 * passes.
 */
package com.velvoto.crucio.live.network.api

import lc.ResponseParser as ApiResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ViewerCreateCoLiveRequestFlowCollector<T>(private val collector: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = value as Response
        // Only the fact that parsing returned matters, because the result is dropped before Unit
        // is emitted.
        ApiResponseParser.parseEmpty(response, Unit::class.java)
        collector.emit(Unit)
    }
}
