package com.velvoto.crucio.network.api

import decoration.DecorationAvailableItems
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Each upstream Response becomes exactly one DecorationAvailableItems emission, possibly null.
 */
class DecorationItemsFlow(
    private val flow: Flow<Response>
) : Flow<DecorationAvailableItems?> {
    override suspend fun collect(collector: FlowCollector<DecorationAvailableItems?>) {
        flow.collect(DecorationItemsCollector(collector))
    }
}
