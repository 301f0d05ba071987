/*
 * Turns each response from the wrapped flow into a RoleLeaderBoardResponse; every collect call
 * re-collects the wrapped flow through a new TopRolesFlowCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleLeaderBoardResponse as TopRolesPagingData
import okhttp3.Response

class TopRolesFlow(private val flow: Flow<Response>) : Flow<TopRolesPagingData> {
    override suspend fun collect(collector: FlowCollector<TopRolesPagingData>) {
        flow.collect(TopRolesFlowCollector(collector))
    }
}
