/*
 * Turns a flow of HTTP responses into a flow of parsed story lists by collecting the upstream
 * through the parsing collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.ugc.UgcStoryListResponse
import okhttp3.Response

class AcquireCharactersLockFlow(
    private val upstream: Flow<Response>,
) : Flow<UgcStoryListResponse> {
    override suspend fun collect(collector: FlowCollector<UgcStoryListResponse>) {
        upstream.collect(AcquireCharactersLockCollector(collector))
    }
}
