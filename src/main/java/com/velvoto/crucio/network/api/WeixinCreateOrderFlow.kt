/*
 * Exposes a response flow as a flow of WeixinOrder, parsing each response as it arrives.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.WeixinOrderResponse as WeixinOrder

class WeixinCreateOrderFlow(private val upstream: Flow<Response>) : Flow<WeixinOrder> {
    override suspend fun collect(collector: FlowCollector<WeixinOrder>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(WeixinCreateOrderCollector(collector))
    }
}
