/*
 * Runs check on each response and emits Unit only after it returns; if check throws, nothing is
 * emitted and collection ends.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class LiveStatsCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ApiResponseParser.check(value, Unit::class.java)
        collector.emit(Unit)
    }
}
