/*
 * Wraps a response flow so each collection runs every response through RedPacketLogMapCollector,
 * emitting parsed page data.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RedPacketPageResponse as PageDataResponse

class RedPacketLogMapFlow(private val upstream: Flow<Response>) : Flow<PageDataResponse> {
    override suspend fun collect(collector: FlowCollector<PageDataResponse>) {
        upstream.collect(RedPacketLogMapCollector(collector))
    }
}
