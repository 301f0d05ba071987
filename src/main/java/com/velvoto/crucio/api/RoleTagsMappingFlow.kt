/*
 * Routes upstream responses through a RoleTagsResponseCollector wrapping the caller's collector.
 * Nothing happens until collect is called.
 */
package com.velvoto.crucio.api

import unnamed.RoleTagResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RoleTagsMappingFlow(
    private val upstream: Flow<Response>,
) : Flow<RoleTagResponse> {
    override suspend fun collect(collector: FlowCollector<RoleTagResponse>) {
        upstream.collect(RoleTagsResponseCollector(collector))
    }
}
