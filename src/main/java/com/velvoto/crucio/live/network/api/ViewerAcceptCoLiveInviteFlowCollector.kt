/*
 * Checks each response with parseEmpty and then emits Unit, so downstream gets one signal per
 * response that passes the check.
 */
package com.velvoto.crucio.live.network.api

import lc.ResponseParser as ApiResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

@Suppress("unused")
class ViewerAcceptCoLiveInviteFlowCollector<T>(private val collector: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = value as Response
        // The parsed value is discarded, and Unit is emitted only if this call returns normally.
        ApiResponseParser.parseEmpty(response, Unit::class.java)
        collector.emit(Unit)
    }
}
