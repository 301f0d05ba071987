/*
 * Each response is parsed as a nullable Void, the parsed result is dropped, and Unit is emitted
 * downstream for that response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class MomentStickyCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        ResponseParser.parseNullable(value, Void::class.java)
        collector.emit(Unit)
    }
}
