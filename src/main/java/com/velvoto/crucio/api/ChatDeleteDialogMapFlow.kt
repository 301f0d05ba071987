/*
 * Maps a flow of HTTP responses to UgcTransactionsResponse values by collecting the upstream
 * through a DeleteDialogCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcTransactionsResponse
import okhttp3.Response

class ChatDeleteDialogMapFlow(
    private val upstream: Flow<Response>
) : Flow<UgcTransactionsResponse> {
    override suspend fun collect(collector: FlowCollector<UgcTransactionsResponse>) {
        upstream.collect(DeleteDialogCollector(collector))
    }
}
