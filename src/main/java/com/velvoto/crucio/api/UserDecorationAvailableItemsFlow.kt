package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DecorationListData

/**
 * Each upstream response is decoded into one DecorationListData, or collection fails with an
 * exception.
 */
class UserDecorationAvailableItemsFlow(private val flow: Flow<Response?>) : Flow<DecorationListData> {
    override suspend fun collect(collector: FlowCollector<DecorationListData>) {
        flow.collect(UserDecorationAvailableItemsCollector(collector))
    }
}
