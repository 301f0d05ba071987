package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleActiveResponse

/**
 * A cold wrapper: each collect re-collects the upstream flow through
 * ToggleFollowResponseCollector, which decodes the RoleActiveResponse that reaches the collector.
 */
class ToggleRoleFollowFlow(@JvmField val flow: Flow<Response>) : Flow<RoleActiveResponse> {
    override suspend fun collect(collector: FlowCollector<RoleActiveResponse>) {
        flow.collect(ToggleFollowResponseCollector(collector))
    }
}
