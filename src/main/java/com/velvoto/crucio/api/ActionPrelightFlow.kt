package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ZalreViaActionPriceBean

/**
 * Wraps the origin flow so each of its responses is handed to ResponseUnwrapCollector6, which
 * emits the action's ZalreViaActionPriceBean.
 */
class ActionPrelightFlow(private val origin: Flow<Response>) : Flow<ZalreViaActionPriceBean> {
    override suspend fun collect(collector: FlowCollector<ZalreViaActionPriceBean>) {
        @Suppress("UNCHECKED_CAST")
        origin.collect(ResponseUnwrapCollector6(collector as FlowCollector<Any?>))
    }
}
