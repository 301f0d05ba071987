package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Mapped response flow of AiSkinApi.getSelfSkins.
 */
class SelfSkinsFlow(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each Response is unwrapped as it arrives; the caller only receives Unit.
        val w = ApiResponseUnwrapCollector(collector)
        source.collect(w)
    }
}
