/*
 * Adapts a flow of raw HTTP responses into RolePostTagResponse values by collecting upstream
 * through a RolePostTagCollector that wraps the caller.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RolePostTagResponse
import okhttp3.Response

class RolePostTagMapFlow(private val upstream: Flow<Response>) : Flow<RolePostTagResponse> {
    override suspend fun collect(collector: FlowCollector<RolePostTagResponse>) {
        upstream.collect(RolePostTagCollector(collector))
    }
}
