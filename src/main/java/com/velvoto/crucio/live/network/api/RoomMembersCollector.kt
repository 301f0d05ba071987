/*
 * Parses each response as an AdminListResponse and forwards it downstream; a parse exception
 * propagates out of emit to the upstream flow.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.AdminListResponse
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class RoomMembersCollector(
    private val collector: FlowCollector<AdminListResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ApiResponseParser.parse(value, AdminListResponse::class.java))
    }
}
