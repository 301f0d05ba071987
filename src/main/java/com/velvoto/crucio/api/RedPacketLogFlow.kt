/*
 * Adapts a flow of HTTP responses into RedPacketPageResponse values by collecting it through
 * ResponseDecodingCollector5.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RedPacketPageResponse

class RedPacketLogFlow(val flow: Flow<Response>) : Flow<RedPacketPageResponse> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<RedPacketPageResponse>) {
        // The cast goes unchecked because that collector takes an Any? downstream.
        flow.collect(
            ResponseDecodingCollector5(
                downstream = collector as FlowCollector<Any?>
            )
        )
    }
}
