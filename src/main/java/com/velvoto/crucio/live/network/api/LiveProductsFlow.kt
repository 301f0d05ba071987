/*
 * Maps a Response flow to KeyProductResult values by collecting source anew for each collector
 * through LiveProductsCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import billing.KeyProductResult

class LiveProductsFlow(
    private val source: Flow<Response>
) : Flow<KeyProductResult> {
    override suspend fun collect(collector: FlowCollector<KeyProductResult>) {
        source.collect(LiveProductsCollector(collector))
    }
}
