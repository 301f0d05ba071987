/*
 * Parses each HTTP response into a long-image model with ResponseParser.parse and forwards it to
 * the wrapped collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LongImageBean as LongImageResponse
import lc.ResponseParser
import okhttp3.Response

class LongImageFlowCollector(private val collector: FlowCollector<LongImageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val model = ResponseParser.parse(value, LongImageResponse::class.java)
        // A parse exception skips this emit and propagates up through source.collect.
        collector.emit(model)
    }
}
