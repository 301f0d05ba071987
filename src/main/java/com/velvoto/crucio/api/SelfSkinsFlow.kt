package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiSkinPageResponse

/**
 * Mapped response flow of AiSkinApi.getSelfSkins.
 */
class SelfSkinsFlow(
    private val source: Flow<Response>
) : Flow<AiSkinPageResponse> {
    override suspend fun collect(collector: FlowCollector<AiSkinPageResponse>) {
        // Each Response is unwrapped as it arrives into the page of skins it carries.
        val w = ApiResponseUnwrapCollector(collector)
        source.collect(w)
    }
}
