/*
 * Receives raw okhttp responses and forwards each one to a downstream collector as an
 * UnlockingProduct.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import unnamed.BatchUnlockResponse as UnlockingProduct
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiBatchUnlockingMapCollector(private val collector: FlowCollector<UnlockingProduct>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Parsing is delegated to ResponseParser with the target class, and its result is emitted
        // unchanged.
        val data = ResponseParser.parseData(value, UnlockingProduct::class.java)
        collector.emit(data)
    }
}
