package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Turns raw responses into WeixinOrderBean values through WeixinCreateOrderResponseCollector.
 */
class WeixinCreateOrderFlow(private val upstream: Flow<Response>) : Flow<WeixinOrderBean> {
    override suspend fun collect(collector: FlowCollector<WeixinOrderBean>) {
        upstream.collect(WeixinCreateOrderResponseCollector(collector))
    }
}
