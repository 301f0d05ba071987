/*
 * Wraps a sync-response collector so it accepts raw HTTP responses, parsing each into a sync
 * response before forwarding it.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UgcSyncResponse
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class StoryCollector(
    private val collector: FlowCollector<UgcSyncResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, UgcSyncResponse::class.java))
    }
}
