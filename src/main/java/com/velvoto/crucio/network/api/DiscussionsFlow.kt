/*
 * Exposes a flow of raw responses as a flow of discussion page results; each collect call collects
 * the upstream once through DiscussionsCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DiscussPageResponse as RoleDiscussionsResult
import okhttp3.Response

class DiscussionsFlow(private val downstream: Flow<Response>) : Flow<RoleDiscussionsResult> {
    override suspend fun collect(collector: FlowCollector<RoleDiscussionsResult>) =
        downstream.collect(DiscussionsCollector(collector))
}
