/*
 * Parses each HTTP response into a story dialog with ResponseParser.parse and forwards it to the
 * wrapped collector.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryDialog as DialogsResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class DialogsFlowCollector(private val collector: FlowCollector<DialogsResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val model = ResponseParser.parse(value, DialogsResponse::class.java)
        // A parse exception skips this emit and propagates up through source.collect.
        collector.emit(model)
    }
}
