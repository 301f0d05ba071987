/*
 * Adapts a flow of HTTP responses into a flow of RoleTagList values by wrapping each downstream
 * collector in RoleTagsFlowCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleTagList

class RoleTagsFlow(
    private val flow: Flow<Response>
) : Flow<RoleTagList> {
    override suspend fun collect(collector: FlowCollector<RoleTagList>) {
        flow.collect(RoleTagsFlowCollector(collector))
    }
}
