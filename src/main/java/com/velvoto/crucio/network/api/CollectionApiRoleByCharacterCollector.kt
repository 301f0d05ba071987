/*
 * Parses each Response into the role detail type and emits it; emit suspends until the downstream
 * collector has handled the value.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.RoleDetailResponse as RoleResponse

class CollectionApiRoleByCharacterCollector(
    private val collector: FlowCollector<RoleResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parse(value, RoleResponse::class.java)
        collector.emit(response)
    }
}
