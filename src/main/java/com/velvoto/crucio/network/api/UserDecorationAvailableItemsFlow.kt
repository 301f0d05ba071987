package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.DecorationAvailableItems
import okhttp3.Response

/**
 * Each collection re-collects the wrapped flow, mapping every response to one parsed model.
 */
class UserDecorationAvailableItemsFlow(private val flow: Flow<Response>) : Flow<DecorationAvailableItems> {
    override suspend fun collect(collector: FlowCollector<DecorationAvailableItems>) {
        flow.collect(UserDecorationAvailableItemsCollector(collector))
    }
}
