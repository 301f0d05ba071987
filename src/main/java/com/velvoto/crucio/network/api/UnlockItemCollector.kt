/*
 * Parses each response with parseWrapper, discarding the result, then emits Unit, so downstream
 * gets one Unit per response that parses without throwing.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class UnlockItemCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parser.parseWrapper(value, Void::class.java)
        collector.emit(Unit)
    }
}
