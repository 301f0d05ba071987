package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes each upstream item through UgcDeleteResultCollector before it reaches the downstream
 * collector.
 */
class AuthorSaysDeleteFlow(val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(UgcDeleteResultCollector(collector))
    }
}
