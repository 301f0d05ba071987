/*
 * Parses each HTTP response into a story dialog and forwards it, exactly as DialogsFlowCollector
 * does.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryDialog as DialogsResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class InternalDialogsAtFirstFlowCollector(private val collector: FlowCollector<DialogsResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val model = ResponseParser.parse(value, DialogsResponse::class.java)
        // The source's emit call does not return until downstream has handled this model.
        collector.emit(model)
    }
}
