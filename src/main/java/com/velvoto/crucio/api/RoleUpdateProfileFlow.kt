package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a response flow, parsing each response with RoleProfileResponseCollector.
 */
class RoleUpdateProfileFlow(private val upstream: Flow<okhttp3.Response>) : Flow<com.velvoto.crucio.bean.role.RoleProfileResponse> {
    override suspend fun collect(collector: FlowCollector<com.velvoto.crucio.bean.role.RoleProfileResponse>) {
        upstream.collect(RoleProfileResponseCollector(collector))
    }
}
