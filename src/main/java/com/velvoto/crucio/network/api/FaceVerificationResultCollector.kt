/*
 * Passes each HTTP Response to ResponseParser.parse with Unit, ignores the returned value and
 * emits Unit; if parse throws, nothing is emitted.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class FaceVerificationResultCollector<T>(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parse(value, Unit::class.java)
        collector.emit(Unit)
    }
}
