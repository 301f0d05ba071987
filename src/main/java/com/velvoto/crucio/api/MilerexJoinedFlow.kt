package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 将 source 的每个 Response 交给 JoinedMilerexMapCollector 解析后发往下游
 */
class MilerexJoinedFlow(private val source: Flow<Response>) : Flow<Unit> {
    /**
     * Each collect call wraps the downstream in a new JoinedMilerexMapCollector, so collectors are
     * never shared.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(JoinedMilerexMapCollector(collector))
    }
}
