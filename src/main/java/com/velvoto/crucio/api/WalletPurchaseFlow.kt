/*
 * Adapts a flow of raw HTTP responses into a Unit flow. It collects the upstream through a
 * WalletPurchaseCollector wrapped around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class WalletPurchaseFlow(
    private val upstreamFlow: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstreamFlow.collect(WalletPurchaseCollector(collector))
    }
}
