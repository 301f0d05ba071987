/*
 * Turns one Response into one CollectionDecorationResponse through ResponseParser.parse, passing
 * the target class explicitly, then emits it to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import unnamed.CollectionDecorationResponse as DecorationResult
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CollectionDecorationItemsFlowCollector(
    private val collector: FlowCollector<DecorationResult>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, DecorationResult::class.java))
    }
}
