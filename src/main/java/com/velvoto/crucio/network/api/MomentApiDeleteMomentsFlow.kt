/*
 * Turns a flow of HTTP responses into a flow of Unit by routing each response through
 * MomentApiDeleteMomentsFlowCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MomentApiDeleteMomentsFlow(
    private val upstream: Flow<Response>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(MomentApiDeleteMomentsFlowCollector(collector))
    }
}
