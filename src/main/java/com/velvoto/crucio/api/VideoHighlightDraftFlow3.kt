package com.velvoto.crucio.api

import okhttp3.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mapping flow used by VideoHighlightDraftApi.updateDraft: values of the upstream flow
 * are passed through an [ApiUnitCollector3] into the given collector.
 */
class VideoHighlightDraftFlow3(private val upstream: Flow<Response>) : Flow<Unit> {

    /**
     * @param collector 下游的数据收集器，用于接收处理后的结果
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Every collect starts a fresh upstream collection, so calling updateDraft's flow twice
        // repeats the request.
        upstream.collect(ApiUnitCollector3(collector))
    }
}
