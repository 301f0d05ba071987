/*
 * Parses each response into an AiSkinSketchPreflightBean and emits it downstream, one bean per
 * response, in arrival order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.AiSkinSketchPreflightBean

class SketchPreflightCollector(private val collector: FlowCollector<AiSkinSketchPreflightBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A parse failure throws out of emit, stopping the source.
        val result = ResponseParser.parser.parse(value, AiSkinSketchPreflightBean::class.java)

        collector.emit(result)
    }
}
