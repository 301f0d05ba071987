package com.velvoto.crucio.network.api

import unnamed.RoleCardsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collect re-collects source and maps every Response to a RoleCardsResponse.
 */
class CollectionRoleCardsFlow(
    private val source: Flow<Response>
) : Flow<RoleCardsResponse> {
    override suspend fun collect(collector: FlowCollector<RoleCardsResponse>) {
        source.collect(CollectionRoleCardsFlowCollector(collector))
    }
}
