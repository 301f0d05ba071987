/*
 * Wraps a flow of HTTP responses so that collecting it emits Unit for each response that
 * UpdateDraftCollector accepts.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UpdateDraftFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(UpdateDraftCollector(collector))
    }
}
