package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Mapped response flow of AiChatApi.useSkin.
 */
class SkinUseFlow(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // The wrapper checks each Response and emits Unit; the payload is ignored.
        val w = SkinResponseUnwrapper(collector)
        source.collect(w)
    }
}
