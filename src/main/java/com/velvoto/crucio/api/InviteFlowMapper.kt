/*
 * Exposes a Flow of OkHttp Responses as a Flow<Unit>, collecting the source through an
 * ApiStatusCollector wrapped around the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InviteFlowMapper(
    private val source: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(ApiStatusCollector(collector))
    }
}
