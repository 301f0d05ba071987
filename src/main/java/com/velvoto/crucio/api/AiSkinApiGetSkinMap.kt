package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps each upstream response through [SkinResponseCollector] before it reaches the collector.
 */
class AiSkinApiGetSkinMap(private val upstream: Flow<Response>) : Flow<Any?> {
    /**
     * Every collect call wraps the downstream in a fresh collector, so separate collections share
     * no state.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(SkinResponseCollector(collector))
}
