/*
 * Wraps an upstream flow so each collect passes the collector through MappingCollector2 first.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InternalDialogsFlow<T>(
    @JvmField val upstream: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = upstream.collect(MappingCollector2(collector))
}
