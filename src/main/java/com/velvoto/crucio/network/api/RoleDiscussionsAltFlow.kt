/*
 * Presents a flow of raw responses as parsed DiscussPageResponse values.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DiscussPageResponse as RoleDiscussionsResult
import okhttp3.Response

class RoleDiscussionsAltFlow(private val flow: Flow<Response>) : Flow<RoleDiscussionsResult> {
    override suspend fun collect(collector: FlowCollector<RoleDiscussionsResult>) {
        // Each collect call collects the wrapped flow through a new RoleDiscussionsAltCollector.
        flow.collect(RoleDiscussionsAltCollector(collector))
    }
}
