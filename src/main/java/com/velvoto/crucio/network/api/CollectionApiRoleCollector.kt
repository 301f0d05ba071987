/*
 * Decodes each Response into the role detail type and forwards it to the downstream collector, one
 * value per Response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleDetailResponse as RoleResponse

class CollectionApiRoleCollector(
    private val collector: FlowCollector<RoleResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parse(value, RoleResponse::class.java)
        collector.emit(response)
    }
}
