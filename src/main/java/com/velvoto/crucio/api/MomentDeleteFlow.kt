/*
 * Adapts a response flow into Flow<Unit>, handing each response to UnitResponseCollector8 wrapping
 * the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MomentDeleteFlow(val source: Flow<Response>)
    : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(UnitResponseCollector8(collector))
    }
}
