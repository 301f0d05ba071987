package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold wrapper: each collect routes upstream items through a new AiSkinPreflightCollector.
 */
class SketchVideoPreflightMapFlow(
    private val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(AiSkinPreflightCollector(collector))
    }
}
