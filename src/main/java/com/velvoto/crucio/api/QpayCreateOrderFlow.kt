/*
 * Adapts a flow of HTTP responses into QQOrderResponse values by collecting the source through
 * QpayOrderResponseCollector2 wrapping the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.QQOrderResponse

internal class QpayCreateOrderFlow(
    @JvmField val source: Flow<Response>
) : Flow<QQOrderResponse> {
    override suspend fun collect(collector: FlowCollector<QQOrderResponse>) {
        source.collect(QpayOrderResponseCollector2(collector))
    }
}
