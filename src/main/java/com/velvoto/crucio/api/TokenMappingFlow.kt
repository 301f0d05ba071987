package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class TokenMappingFlow(private val source: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each upstream AugcTokenResult is mapped by AugcTokenCollector into the downstream
        // String collector.
        source.collect(AugcTokenCollector(collector))
    }
}
