package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each collect re-collects source through ApiUnitResponseCollector2 wrapping the caller's
 * collector.
 */
class AiCharacterLikeFlow(val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ApiUnitResponseCollector2(collector))
    }
}
