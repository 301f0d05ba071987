/*
 * Turns an upstream flow of OkHttp responses into a flow of StoryResponse values via
 * BasisFlowCollector.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryBasisResponse as StoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class BasisFlow(
    private val upstream: Flow<Response>
) : Flow<StoryResponse> {

    override suspend fun collect(collector: FlowCollector<StoryResponse>) {
        // Lazy: upstream starts only when this is collected.
        upstream.collect(BasisFlowCollector(collector))
    }
}
