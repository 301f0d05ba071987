package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collection wraps the downstream in a new RoleResponseCollector.
 */
class RoleMappingFlow(
    private val upstream: Flow<Response>,
) : Flow<RoleResponse?> {
    override suspend fun collect(collector: FlowCollector<RoleResponse?>) {
        upstream.collect(RoleResponseCollector(collector))
    }
}
