package com.velvoto.crucio.network.api

import unnamed.DecorationItemPageResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each upstream Response becomes exactly one DecorationItemPageResponse emission, possibly null.
 */
class DecorationItemsFlow(
    private val flow: Flow<Response>
) : Flow<DecorationItemPageResponse?> {
    override suspend fun collect(collector: FlowCollector<DecorationItemPageResponse?>) {
        flow.collect(DecorationItemsCollector(collector))
    }
}
