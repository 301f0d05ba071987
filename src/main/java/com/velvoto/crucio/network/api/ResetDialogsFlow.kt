/*
 * Presents an upstream flow of HTTP responses as a flow of parsed TransactionList values.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ResetDialogsFlow(
    private val upstream: Flow<Response>
) : Flow<TransactionList> {
    override suspend fun collect(collector: FlowCollector<TransactionList>) {
        // Collecting this flow collects upstream, and each collect call gets its own parsing
        // wrapper, so no state is shared.
        upstream.collect(ResetDialogsCollector(collector))
    }
}
