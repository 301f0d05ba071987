/*
 * Wraps a response flow as a Flow of Unit. Collection routes every upstream response through a new
 * CloseAutoRenewableSubscriptionCollector bound to the caller's collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CloseAutoRenewableSubscriptionFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(CloseAutoRenewableSubscriptionCollector(collector))
    }
}
