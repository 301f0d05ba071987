/*
 * Checks each raw HTTP response with ResponseParser, then signals the downstream collector with
 * Unit, so callers learn only that the call finished.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class UseCardStoryFreeCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // The check's return value is ignored; if it throws, no Unit is emitted.
        ResponseParser.Companion.check(value, Unit::class.java)
        collector.emit(Unit)
    }
}
