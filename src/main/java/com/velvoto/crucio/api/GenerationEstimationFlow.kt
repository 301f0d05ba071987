package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

/**
 * 生成预估 flow
 */
class GenerationEstimationFlow(
    private val upstream: Flow<Response>
) : Flow<Response> {
    /**
     * Each collect re-collects upstream through a new GenerationEstimationCollector wrapped around
     * the caller's collector.
     */
    override suspend fun collect(collector: FlowCollector<Response>) {
        upstream.collect(
            GenerationEstimationCollector(collector)
        )
    }
}
