/*
 * Re-collects the response flow through ResponseCheckCollector4 on each collection, handing it the
 * downstream Unit collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MomentDeleteMapFlow(
    private val source: Flow<okhttp3.Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ResponseCheckCollector4(collector))
    }
}
