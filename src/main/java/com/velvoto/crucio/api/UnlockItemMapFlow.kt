/*
 * Adapts a Flow of Response into a Flow of Unit, giving each collection its own
 * UnlockItemMapCollector, so no response is handled until collection starts.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Map 操作符：Response → Unit（用于解锁）
 */
class UnlockItemMapFlow(
    private val upstream: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(UnlockItemMapCollector(collector))
    }
}
