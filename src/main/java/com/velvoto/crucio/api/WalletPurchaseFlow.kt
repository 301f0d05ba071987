package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an upstream flow so that every item passes through WalletPurchaseCollector before reaching
 * the caller.
 */
class WalletPurchaseFlow<T>(
    private val upstreamFlow: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstreamFlow.collect(WalletPurchaseCollector(collector))
    }
}
