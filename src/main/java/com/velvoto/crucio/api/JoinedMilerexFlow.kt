/*
 * Adapts a flow of raw responses into a Flow<Unit> that emits once for each response that passes
 * the collector's checks.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 加入鱼塘
 */
class JoinedMilerexFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {

        flow.collect(JoinedMilerexCollector(collector))
    }
}
