/*
 * Adapts a source of HTTP responses: each collect wraps the caller's collector in a new
 * UgcChoiceCollector and collects the source through it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CollectionAllowChoiceFlow(
    private val sourceFlow: Flow<Response>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val ugcChoiceCollector = UgcChoiceCollector(collector)
        sourceFlow.collect(ugcChoiceCollector)
    }
}
