/*
 * Wraps a flow of HTTP responses so that collectors receive TransactionList values instead.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RetainDialogFlow(
    private val upstream: Flow<Response>
) : Flow<TransactionList> {
    override suspend fun collect(collector: FlowCollector<TransactionList>) {
        // Nothing is parsed until a collector arrives, and a fresh wrapper is created for every
        // collect call.
        upstream.collect(RetainDialogCollector(collector))
    }
}
