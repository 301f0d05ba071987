package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Adapts a response flow so each response passes through CloseAutoRenewableSubscriptionMapCollector before
 * reaching the collector.
 */
class MappedResponseFlow4(val source: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(CloseAutoRenewableSubscriptionMapCollector(collector))
    }
}
