package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Mapped response flow of AiChatApi.useSkin.
 */
class SkinUseFlow(
    private val source: Flow<Response>
) : Flow<Skin?> {
    override suspend fun collect(collector: FlowCollector<Skin?>) {
        // The wrapper decides whether a Skin or null is emitted for each Response.
        val w = SkinResponseUnwrapper(collector)
        source.collect(w)
    }
}
