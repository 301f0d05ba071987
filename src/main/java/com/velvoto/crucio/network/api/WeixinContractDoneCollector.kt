/*
 * Passes each HTTP response through ResponseParser.parseWrapped, then emits a bare Unit
 * downstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import app.network2.ResponseParser
import okhttp3.Response

class WeixinContractDoneCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The parsed value is dropped; if this call throws, the emit below never runs.
        ResponseParser.parseWrapped(value, Void::class.java)
        downstream.emit(Unit)
    }
}
