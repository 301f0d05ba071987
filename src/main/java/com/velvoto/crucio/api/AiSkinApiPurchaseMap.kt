package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps each upstream response through [AiSkinApiPurchaseMapCollector] before it reaches the collector.
 */
class AiSkinApiPurchaseMap(private val upstream: Flow<Response?>) : Flow<Unit?> {
    /**
     * Every collect call wraps the downstream in a fresh collector, so separate collections share
     * no state.
     */
    override suspend fun collect(collector: FlowCollector<Unit?>) =
        upstream.collect(AiSkinApiPurchaseMapCollector(collector))
}
