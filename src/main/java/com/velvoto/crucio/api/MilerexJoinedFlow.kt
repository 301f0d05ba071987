package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 将 source 的每个 Response 交给 MilerexJoinedCollector 解析后发往下游
 */
class MilerexJoinedFlow(private val source: Flow<Response>) : Flow<Any?> {
    /**
     * Each collect call wraps the downstream in a new MilerexJoinedCollector, so collectors are
     * never shared.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(MilerexJoinedCollector(collector))
    }
}
