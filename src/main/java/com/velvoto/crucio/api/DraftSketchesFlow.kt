/*
 * Adapts a response flow into a flow of draft sketch lists by collecting the source through
 * DraftSketchesCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiCharacterDraftSketch

/**
 * 草稿速写接口响应的 Flow 包装，上游响应交由 DraftSketchesCollector 处理。
 */
class DraftSketchesFlow(
    private val source: Flow<Response>
) : Flow<List<AiCharacterDraftSketch>> {
    override suspend fun collect(collector: FlowCollector<List<AiCharacterDraftSketch>>) {
        // Unchecked cast, so values are passed on without a type check.
        @Suppress("UNCHECKED_CAST")
        source.collect(DraftSketchesCollector(collector as FlowCollector<Any?>))
    }
}
