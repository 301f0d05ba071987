/*
 * Turns each raw OkHttp response into a discussion-info result through ResponseParser and emits it
 * downstream, one result per response in arrival order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import unnamed.DiscussInfoResponse as DiscussionInfoResult
import okhttp3.Response

class DiscussionInfoCollector(private val downstream: FlowCollector<DiscussionInfoResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        downstream.emit(ResponseParser.parse(value, DiscussionInfoResult::class.java))
    }
}
