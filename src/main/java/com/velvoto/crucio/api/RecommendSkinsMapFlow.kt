package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AiSkinBean
import unnamed.ValueHolder

/**
 * Exposes a response flow as a flow of held AI skin lists. Each collect wraps the downstream in a
 * new RecommendSkinsCollector.
 */
class RecommendSkinsMapFlow(private val source: Flow<Response>) : Flow<ValueHolder<List<AiSkinBean>>> {
    override suspend fun collect(collector: FlowCollector<ValueHolder<List<AiSkinBean>>>) {
        source.collect(RecommendSkinsCollector(collector))
    }
}
