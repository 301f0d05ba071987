/*
 * Maps each upstream Response to one Unit emission after ResponseParser.parseResult runs on it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class LogoutCollector<T>(private val collector: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = value as Response
        // The return value is discarded, and if this call throws, the emit below does not happen.
        ResponseParser.parseResult(response, Unit::class.java)
        collector.emit(Unit)
    }
}
