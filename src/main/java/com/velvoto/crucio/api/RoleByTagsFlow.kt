/*
 * Adapts a response flow into a RoleTagResponse flow by collecting the source through a
 * RoleByCharacterTagsDecoder wrapping the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleTagResponse
import okhttp3.Response

class RoleByTagsFlow(private val source: Flow<Response>) : Flow<RoleTagResponse> {
    override suspend fun collect(collector: FlowCollector<RoleTagResponse>) {
        source.collect(RoleByCharacterTagsDecoder(collector))
    }
}
