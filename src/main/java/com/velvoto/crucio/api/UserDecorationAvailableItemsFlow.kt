package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.DecorationItemPageResponse

/**
 * Each upstream response is decoded into one DecorationItemPageResponse, or collection fails with an
 * exception.
 */
class UserDecorationAvailableItemsFlow(private val flow: Flow<Response?>) : Flow<DecorationItemPageResponse> {
    override suspend fun collect(collector: FlowCollector<DecorationItemPageResponse>) {
        flow.collect(UserDecorationAvailableItemsCollector(collector))
    }
}
