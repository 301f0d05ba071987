package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 将 source 的每个 Response 交给 ResponseParsingCollector 解析（MomentEditorResponse）后发往下游
 */
class MomentRelatedStoriesFlow(private val source: Flow<Response>) : Flow<Any?> {
    /**
     * A fresh ResponseParsingCollector wraps the downstream for every collect call.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ResponseParsingCollector(collector))
    }
}
