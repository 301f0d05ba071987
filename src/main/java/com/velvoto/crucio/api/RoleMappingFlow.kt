/*
 * Wraps each downstream collector in a RoleResponseCollector and collects upstream through it, so
 * no work starts until collect runs.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleDetailResponse

class RoleMappingFlow(
    private val upstream: Flow<Response>,
) : Flow<RoleDetailResponse> {
    override suspend fun collect(collector: FlowCollector<RoleDetailResponse>) {
        upstream.collect(RoleResponseCollector(collector))
    }
}
