/*
 * Converts each Response into a DiscussionResult with ResponseParser.parse and forwards it
 * downstream, so output order and count match the source.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import unnamed.DiscussionResult
import okhttp3.Response

class AddDiscussionFlowCollector(
    private val collector: FlowCollector<DiscussionResult>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, DiscussionResult::class.java))
    }
}
