/*
 * Turns each raw OkHttp response into a discussion page result through ResponseParser and emits it
 * downstream, one result per response in arrival order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import unnamed.DiscussPageResponse as RoleDiscussionsResult
import okhttp3.Response

class DiscussionsCollector(private val downstream: FlowCollector<RoleDiscussionsResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        downstream.emit(ResponseParser.parse(value, RoleDiscussionsResult::class.java))
    }
}
