/*
 * Exposes a flow of HTTP responses as a flow of parsed skin page responses by collecting it
 * through a SelfSkinsCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiSkinPageResponse as DraftSkinsResponse

class SelfSkinsFlow(
    private val flow: Flow<Response>
) : Flow<DraftSkinsResponse> {
    override suspend fun collect(collector: FlowCollector<DraftSkinsResponse>) {
        flow.collect(SelfSkinsCollector(collector))
    }
}
