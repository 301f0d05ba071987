/*
 * Turns a flow of HTTP responses into a flow of parsed DecorationItemPageResponse pages; nothing
 * upstream runs until this flow is collected.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationItemPageResponse
import okhttp3.Response

class UserDecorationAvailableItemsFlow(private val flow: Flow<Response>) : Flow<DecorationItemPageResponse> {
    override suspend fun collect(collector: FlowCollector<DecorationItemPageResponse>) {
        // UserDecorationAvailableItemsCollector parses each response and emits the result
        // downstream, one per response and in upstream order.
        flow.collect(UserDecorationAvailableItemsCollector(collector))
    }
}
