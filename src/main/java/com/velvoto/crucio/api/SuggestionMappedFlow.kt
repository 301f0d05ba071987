package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuggestionMappedFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every upstream value passes through ApiResponseCollector14 before it reaches the
        // collector.
        source.collect(ApiResponseCollector14(collector))
    }
}
