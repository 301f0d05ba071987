/*
 * Adapts a flow of OkHttp responses into LikeResponse values by collecting upstream through
 * DialogLikeUnwrapCollector, which wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ToggleLikeFlow(private val upstream: Flow<Response>) : Flow<LikeResponse> {

    override suspend fun collect(collector: FlowCollector<LikeResponse>) {
        upstream.collect(DialogLikeUnwrapCollector(collector))
    }
}
