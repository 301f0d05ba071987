/*
 * Turns a flow of HTTP responses into a Unit flow, collecting the source through a
 * UnitResponseCollector7 around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class BindPnvMapFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(UnitResponseCollector7(collector))
    }
}
