/*
 * Adapts a flow of raw OkHttp responses into a flow of TtsVoice values, parsing each response as
 * the upstream emits it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.TtsVoice

class AllTtsVoicesFlow(private val upstream: Flow<Response>) : Flow<TtsVoice> {
    override suspend fun collect(collector: FlowCollector<TtsVoice>) {
        upstream.collect(AllTtsVoicesMapCollector(collector))
    }
}
