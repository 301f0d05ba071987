/*
 * Adapts a flow of raw HTTP responses into a flow of DecorationGroupResponse. Each collection
 * collects the upstream and routes every Response through DecorationGroupsResponseCollector, which
 * wraps the given collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DecorationGroupResponse

class MappedFlow(private val upstream: Flow<Response>) : Flow<DecorationGroupResponse> {
    override suspend fun collect(collector: FlowCollector<DecorationGroupResponse>) {
        upstream.collect(DecorationGroupsResponseCollector(collector))
    }
}
