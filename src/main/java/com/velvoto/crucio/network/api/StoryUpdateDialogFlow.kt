/*
 * Exposes a flow of HTTP responses as a flow of TransactionList by collecting the source through
 * StoryUpdateDialogCollector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryUpdateDialogFlow(private val flow: Flow<Response>) : Flow<TransactionList> {
    override suspend fun collect(collector: FlowCollector<TransactionList>) {
        // A new adapter is created for every collect call.
        flow.collect(StoryUpdateDialogCollector(collector))
    }
}
