/*
 * Turns each raw HTTP response into a parsed RoleTagResponse and hands it to a downstream
 * collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleTagResponse as RoleTagDataResponse

class RoleByCharacterTagsCollector(private val collector: FlowCollector<RoleTagDataResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Emits one parsed value per response, in arrival order.
        collector.emit(ResponseParser.parse(value, RoleTagDataResponse::class.java))
    }
}
