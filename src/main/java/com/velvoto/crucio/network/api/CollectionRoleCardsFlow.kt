package com.velvoto.crucio.network.api

import c9.RoleCardsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collect re-collects source and maps every Response to a RoleCardsResult.
 */
class CollectionRoleCardsFlow(
    private val source: Flow<Response>
) : Flow<RoleCardsResult> {
    override suspend fun collect(collector: FlowCollector<RoleCardsResult>) {
        source.collect(CollectionRoleCardsFlowCollector(collector))
    }
}
