/*
 * Exposes a flow of HTTP responses as a flow of parsed transaction lists, parsing each response as
 * it is collected.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.TransactionList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class AddDialogFlow(
    private val upstream: Flow<Response>,
) : Flow<TransactionList> {
    override suspend fun collect(collector: FlowCollector<TransactionList>) {
        upstream.collect(AddDialogCollector(collector))
    }
}
