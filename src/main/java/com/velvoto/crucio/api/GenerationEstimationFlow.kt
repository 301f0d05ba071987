/*
 * Adapts a Response flow into a flow of AiifGenerationEstimationBean; every collect wraps the
 * caller's collector in a new GenerationEstimationCollector and collects upstream through it.
 */
package com.velvoto.crucio.api

import unnamed.AiifGenerationEstimationBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

/**
 * 生成预估 flow
 */
class GenerationEstimationFlow(
    private val upstream: Flow<Response>
) : Flow<AiifGenerationEstimationBean> {
    override suspend fun collect(collector: FlowCollector<AiifGenerationEstimationBean>) {
        upstream.collect(
            GenerationEstimationCollector(collector)
        )
    }
}
