/*
 * Wraps a flow of HTTP responses so that collecting it yields one story highlight uuid per
 * response, via PublishDraftCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class PublishDraftFlow(private val flow: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(PublishDraftCollector(collector))
    }
}
