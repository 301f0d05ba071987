/*
 * Parses each response into a SketchVideoPreflightResult and passes it straight downstream,
 * keeping one result per response in arrival order.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.api.SketchVideoPreflightResult
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class SketchVideoPreflightCollector(private val collector: FlowCollector<SketchVideoPreflightResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // An exception here leaves emit and cancels the source collection.
        val result = ResponseParser.parser.parse(value, SketchVideoPreflightResult::class.java)

        collector.emit(result)
    }
}
