/*
 * Wraps a Flow of okhttp Responses so that each collection runs them through a
 * RecommendSkinsCollector wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RecommendSkinsFlow(val flow: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(RecommendSkinsCollector(collector))
    }
}
