/*
 * Exposes a Flow<Unit?> that, when collected, collects the upstream response flow through a
 * UnitResponseParser wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CommentDeleteFlow(
    private val upstream: Flow<Response>
) : Flow<Unit?> {
    override suspend fun collect(collector: FlowCollector<Unit?>) {
        upstream.collect(UnitResponseParser(collector))
    }
}
