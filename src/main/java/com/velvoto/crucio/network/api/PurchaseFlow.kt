/*
 * Wraps a response flow as a Unit flow; every collect re-collects the source through a new
 * PurchaseCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class PurchaseFlow(private val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(PurchaseCollector(collector))
    }
}
