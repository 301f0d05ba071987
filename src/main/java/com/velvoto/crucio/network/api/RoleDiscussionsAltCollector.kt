/*
 * Parses each raw HTTP response as a DiscussPageResponse, which is imported here under the alias
 * RoleDiscussionsResult.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import unnamed.DiscussPageResponse as RoleDiscussionsResult
import okhttp3.Response

class RoleDiscussionsAltCollector(private val collector: FlowCollector<RoleDiscussionsResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Emits one parsed value per response, in arrival order.
        collector.emit(ResponseParser.parse(value, RoleDiscussionsResult::class.java))
    }
}
