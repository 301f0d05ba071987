/*
 * Wraps a story-list collector so it accepts raw HTTP responses, parsing each one before
 * forwarding it.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcStoryListResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class AcquireCharactersLockCollector(
    private val collector: FlowCollector<UgcStoryListResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Parsing runs inside the upstream's emit call.
        collector.emit(ResponseParser.parse(value, UgcStoryListResponse::class.java))
    }
}
