/*
 * Passes each response through ResponseParser.parseWrapped with Unit as the target type, then
 * emits Unit downstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response

class WeixinV12CompleteOrderCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed value is dropped; if this call throws, the emit below never runs.
        ResponseParser.parseWrapped(value, Unit::class.java)
        downstream.emit(Unit)
    }
}
