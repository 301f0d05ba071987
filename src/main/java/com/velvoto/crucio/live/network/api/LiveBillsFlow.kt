/*
 * Turns a Response flow into BillResponse values; each collect call starts a fresh collection of
 * source, wrapping the collector in LiveBillsCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import bill.BillResponse

class LiveBillsFlow(
    private val source: Flow<Response>
) : Flow<BillResponse> {
    override suspend fun collect(collector: FlowCollector<BillResponse>) {
        source.collect(LiveBillsCollector(collector))
    }
}
