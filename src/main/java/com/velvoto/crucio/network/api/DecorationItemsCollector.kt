package com.velvoto.crucio.network.api

import decoration.DecorationAvailableItems
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class DecorationItemsCollector(
    private val collector: FlowCollector<DecorationAvailableItems?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Null from parseData is forwarded, so collectors must handle a missing payload.
        val items = ResponseParser.Companion.parseData(value, DecorationAvailableItems::class.java)

        collector.emit(items)
    }
}
