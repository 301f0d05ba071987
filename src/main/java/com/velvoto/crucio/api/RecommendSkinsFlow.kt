package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecommendSkinsFlow(val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every upstream value is passed through RecommendSkinsCollector before it reaches
        // collector.
        flow.collect(RecommendSkinsCollector(collector))
    }
}
