/*
 * Presents a flow of raw responses as parsed role tag results.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleTagResponse as RoleTagDataResponse

class RoleByCharacterTagsFlow(private val flow: Flow<Response>) : Flow<RoleTagDataResponse> {
    override suspend fun collect(collector: FlowCollector<RoleTagDataResponse>) {
        // Each collect call collects the wrapped flow through a fresh parsing collector.
        flow.collect(RoleByCharacterTagsCollector(collector))
    }
}
