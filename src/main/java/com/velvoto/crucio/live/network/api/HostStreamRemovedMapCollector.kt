/*
 * Runs each response through parseResult and drops the parsed value, then emits Unit only after
 * that call returns without throwing.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class HostStreamRemovedMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiResponseParser.parseResult(value, Unit::class.java)
        collector.emit(Unit)
    }
}
