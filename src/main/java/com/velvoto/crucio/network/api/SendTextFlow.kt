/*
 * Maps an upstream flow of HTTP responses to a flow of TransactionList by wrapping each collector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SendTextFlow(
    private val upstream: Flow<Response>
) : Flow<TransactionList> {
    override suspend fun collect(collector: FlowCollector<TransactionList>) {
        // Work happens only while collecting, and every collect call wraps its collector
        // separately.
        upstream.collect(SendTextCollector(collector))
    }
}
