/*
 * Adapts a response flow by collecting upstream through a SkinDraftMapper wrapped around each
 * caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DraftSkinsFlow(private val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SkinDraftMapper(collector))
    }
}
