/*
 * Collecting this flow collects the source, passing each response through DataResponseCollector5
 * to the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class MonthTicketFlow(val source: Flow<Response>)
    : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(DataResponseCollector5(collector))
    }
}
