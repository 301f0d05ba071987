/*
 * Turns a flow of HTTP responses into a flow of green-mode story responses by collecting the
 * upstream through a wrapping collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.StoryGreenModeResponse

/**
 * 将上游响应经 [DiscoveryResponseCollector] 解码后下发。
 */
class DiscoveryGreenFlow(val flow: Flow<Response>) : Flow<StoryGreenModeResponse> {
    override suspend fun collect(collector: FlowCollector<StoryGreenModeResponse>) {
        // Each collect call wraps the given collector anew.
        flow.collect(DiscoveryResponseCollector(collector))
    }
}
