package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailResponse

/**
 * Adapts a response flow, parsing each response with RoleResponseCollector (the same data as
 * CollectionRoleApi.role).
 */
class RoleByCharacterFlow(private val upstream: Flow<okhttp3.Response>) : Flow<RoleDetailResponse> {
    override suspend fun collect(collector: FlowCollector<RoleDetailResponse>) {
        upstream.collect(RoleResponseCollector(collector))
    }
}
