/*
 * Wraps a flow of raw responses so that each one is parsed into a FollowRolesResponse page and
 * re-emitted, keeping the upstream order and count.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.FollowRolePageResponse as FollowRolesResponse

class ProfileFollowingRolesFlow(private val flow: Flow<Response>) : Flow<FollowRolesResponse> {
    override suspend fun collect(collector: FlowCollector<FollowRolesResponse>) {
        // Each call re-collects the wrapped flow, so collecting this twice repeats whatever work
        // that flow does to produce responses.
        flow.collect(MappingCollector(collector))
    }

    private class MappingCollector(private val collector: FlowCollector<FollowRolesResponse>) : FlowCollector<Response> {
        override suspend fun emit(value: Response) {
            val response = ResponseParser.parse(value, FollowRolesResponse::class.java)
            collector.emit(response)
        }
    }
}
