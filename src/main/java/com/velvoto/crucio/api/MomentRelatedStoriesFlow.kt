package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import com.velvoto.crucio.network.api.MomentRelatedStoriesCollector

/**
 * 将 source 的每个 Response 交给 MomentRelatedStoriesCollector 解析后发往下游
 */
class MomentRelatedStoriesFlow(private val source: Flow<Response>) : Flow<Any?> {
    /**
     * A fresh MomentRelatedStoriesCollector wraps the downstream for every collect call.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(MomentRelatedStoriesCollector(collector))
    }
}
