/*
 * Turns a flow of HTTP responses into LikeResult values by wrapping each downstream collector in a
 * parsing collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeBean as LikeResult
import okhttp3.Response

class ToggleLikeFlow(private val upstream: Flow<Response>) : Flow<LikeResult> {
    override suspend fun collect(collector: FlowCollector<LikeResult>) {
        upstream.collect(ToggleLikeFlowCollector(collector))
    }
}
