/*
 * Each collect starts a fresh collection of the source and wraps the downstream collector in a
 * StorySubmitResponseCollector for that run.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 把上游的每个元素交给 StorySubmitResponseCollector 处理后再发给下游。
 */
class StorySubmitFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(StorySubmitResponseCollector(collector))
    }
}
