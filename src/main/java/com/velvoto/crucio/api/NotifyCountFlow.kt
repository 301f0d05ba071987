/*
 * Adapts a Flow of raw responses into NotifyCountResponse values by collecting upstream through
 * ResponseDataCollector16 around the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.NotifyCountResponse

class NotifyCountFlow(val upstream: Flow<Response>) : Flow<NotifyCountResponse> {
    override suspend fun collect(collector: FlowCollector<NotifyCountResponse>) {
        upstream.collect(ResponseDataCollector16(collector))
    }
}
