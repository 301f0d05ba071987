/*
 * Emits Unit only after verify returns for a response, so anything verify throws reaches the
 * caller instead.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class SkinLikeCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parser.verify(value, Unit::class.java)
        collector.emit(Unit)
    }
}
