/*
 * Collects the source by wrapping the given collector in UnbindQqResponseCollector, which handles
 * each response.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnbindQqMappedFlow(private val source: Flow<okhttp3.Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(UnbindQqResponseCollector(collector))
    }
}
