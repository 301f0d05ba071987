/*
 * Adapts an upstream flow of response bodies into a Flow<Any>: each collect hands the downstream
 * collector and the repository to a new StoryAssetsCollector, which consumes the upstream.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class StoryAssetsFlow(
    private val upstream: Flow<ResponseBody>,
    private val repository: AIIFDataRepository
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(StoryAssetsCollector(collector, repository))
    }
}
