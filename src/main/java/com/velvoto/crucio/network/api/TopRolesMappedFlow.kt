package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleLeaderBoardResponse as CollectionRoles

internal class TopRolesMappedFlow(private val flow: Flow<Response>): Flow<CollectionRoles> {
    override suspend fun collect(collector: FlowCollector<CollectionRoles>) {
        // Each collect starts the upstream again through a new TopRolesFlowCollector.
        flow.collect(TopRolesFlowCollector(collector))
    }
}
