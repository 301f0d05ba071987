/*
 * Adapts a response flow into a Unit flow by passing each response through
 * ConfirmAutoRenewableSubscriptionMapCollector, which validates it before emitting.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ConfirmAutoRenewableSubscriptionMap(private val flow: Flow<Response>): Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(ConfirmAutoRenewableSubscriptionMapCollector(collector))
    }
}
