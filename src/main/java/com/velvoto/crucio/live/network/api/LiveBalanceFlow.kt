/*
 * Exposes a Response flow as Long values; each collect call starts a new collection of source
 * through LiveBalanceMapCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LiveBalanceFlow(
    private val source: Flow<Response>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(LiveBalanceMapCollector(collector))
    }
}
