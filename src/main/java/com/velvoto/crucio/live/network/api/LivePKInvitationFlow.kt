/*
 * Turns each HTTP response from the wrapped flow into one Unit emission, after handing it to the
 * parser's empty-body path.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class LivePKInvitationFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect { response ->
            ApiResponseParser.parseEmpty(response, Unit::class.java)
            collector.emit(Unit)
        }
    }
}
