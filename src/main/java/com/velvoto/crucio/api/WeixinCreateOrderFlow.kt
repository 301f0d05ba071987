/*
 * Adapts a raw response flow into WeixinOrderBean values by wrapping each downstream collector in
 * WeixinCreateOrderCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.WeixinOrderResponse as WeixinOrderBean

/**
 * Turns raw responses into WeixinOrderBean values through WeixinCreateOrderCollector.
 */
class WeixinCreateOrderFlow(private val upstream: Flow<Response>) : Flow<WeixinOrderBean> {
    override suspend fun collect(collector: FlowCollector<WeixinOrderBean>) {
        // The cast is unchecked, so the element type is not verified at runtime.
        @Suppress("UNCHECKED_CAST")
        upstream.collect(WeixinCreateOrderCollector(collector as FlowCollector<Any>))
    }
}
