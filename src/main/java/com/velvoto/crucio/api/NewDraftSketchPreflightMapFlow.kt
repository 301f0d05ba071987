/*
 * Turns a flow of HTTP responses into a cold flow of nullable NewDraftSketchPreflightBean, with
 * each collect running upstream through a NewDraftSketchPreflightCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class NewDraftSketchPreflightMapFlow(
    private val upstream: Flow<Response>
) : Flow<NewDraftSketchPreflightBean?> {
    override suspend fun collect(collector: FlowCollector<NewDraftSketchPreflightBean?>) {
        upstream.collect(NewDraftSketchPreflightCollector(collector))
    }
}
