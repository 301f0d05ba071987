/*
 * Exposes a flow of HTTP responses as a `Flow<Unit>` by passing each one to
 * `ApiUnitResponseCollector2`, which wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class PayCollectionMonthTicketFlow(
    private val source: Flow<Response>,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiUnitResponseCollector2(collector))
    }
}
