/*
 * Checks each upstream response with ResponseParser.parseWrapped and forwards only Unit
 * downstream.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class BackgroundUpdateInfoCollector<T>(private val downstream: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if the upstream value is not a Response.
        ResponseParser.parseWrapped(value as Response, Unit::class.java)
        downstream.emit(Unit)
    }
}
