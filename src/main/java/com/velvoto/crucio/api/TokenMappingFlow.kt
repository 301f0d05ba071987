package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TokenMappingFlow(private val source: Flow<AugcTokenResult>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each upstream AugcTokenResult is mapped by AugcTokenCollector into the downstream
        // String? collector.
        source.collect(AugcTokenCollector(collector))
    }
}
