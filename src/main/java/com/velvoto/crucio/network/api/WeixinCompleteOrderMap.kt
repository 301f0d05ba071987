/*
 * Checks each order-completion response with parseWrapped and ignores its body; downstream
 * receives Unit only after that call returns normally.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response

class WeixinCompleteOrderMapCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseWrapped(value, Void::class.java)
        collector.emit(Unit)
    }
}
