/*
 * Exposes upstream HTTP responses as a Unit flow by collecting them through
 * LiveAlipayWithdrawMapCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LiveAlipayWithdrawMapFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(LiveAlipayWithdrawMapCollector(collector))
    }
}
