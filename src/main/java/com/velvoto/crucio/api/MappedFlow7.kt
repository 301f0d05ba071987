/*
 * Collects the upstream Response flow through a UnitResponseCollector5 that wraps the given
 * collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MappedFlow7(@JvmField val upstream: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(UnitResponseCollector5(collector))
    }
}
