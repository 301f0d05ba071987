/*
 * Adapts a flow of HTTP responses into a Flow<Unit> by routing each response through
 * ResponseParsingCollector4.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * AugcApi.deleteCharacterSketch 中 Flow.map { } 的展开：
 * 上游的每个值交给 ResponseParsingCollector4 处理后再发给下游
 */
class MappedFlow14(private val upstream: Flow<Response>) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect builds a new wrapper and re-collects upstream.
        val wrapper = ResponseParsingCollector4(collector)
        upstream.collect(wrapper)
    }
}
