/*
 * Adapts a flow of HTTP responses into a flow of values by routing each upstream response through
 * a new EditTokenFlowCollector that wraps the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class AiCharacterEditTokenFlow(val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        collector.let {
            EditTokenFlowCollector(collector).let {
                source.collect(it)
            }
        }
    }
}
