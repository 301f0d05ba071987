/*
 * Turns each upstream HTTP response into one Unit emission once ResponseParser.checkError has
 * returned for it; no response body reaches the collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class DeleteSkinFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect { response ->
            ResponseParser.checkError(response, Unit::class.java)
            collector.emit(Unit)
        }
    }
}
