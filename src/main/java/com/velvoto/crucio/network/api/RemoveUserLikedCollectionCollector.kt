/*
 * Adapts a Unit collector so that each response is parsed, then signalled downstream as Unit.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class RemoveUserLikedCollectionCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed result is discarded, and only the emit that follows reaches downstream.
        ResponseParser.parseResult(value, Unit::class.java)
        collector.emit(Unit)
    }
}
