package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.role.CollectionRoles

internal class TopRolesMappedFlow(private val flow: Flow<Any?>): Flow<CollectionRoles> {
    override suspend fun collect(collector: FlowCollector<CollectionRoles>) {
        // Each collect starts the upstream again through a new TopRolesCollector.
        flow.collect(TopRolesCollector(collector))
    }
}
