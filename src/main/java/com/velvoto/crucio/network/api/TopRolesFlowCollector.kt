/*
 * Parses each response into RoleLeaderBoardResponse and forwards it downstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleLeaderBoardResponse as TopRolesPagingData
import okhttp3.Response
import lc.ResponseParser

class TopRolesFlowCollector(private val collector: FlowCollector<TopRolesPagingData>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A throw from parse happens before emit, so nothing reaches the downstream collector.
        val result = ResponseParser.parse(value, TopRolesPagingData::class.java)
        collector.emit(result)
    }
}
