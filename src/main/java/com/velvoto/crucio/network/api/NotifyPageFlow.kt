/*
 * Turns a flow of raw okhttp3 responses into a flow of parsed notify page responses for downstream
 * collectors.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.NotifyPageResponse as ContentResponse
import okhttp3.Response

class NotifyPageFlow(private val flow: Flow<Response>): Flow<ContentResponse> {
    override suspend fun collect(collector: FlowCollector<ContentResponse>) {
        // Parsing happens only during collection, with each upstream response passed through a new
        // NotifyPageFlowCollector.
        flow.collect(NotifyPageFlowCollector(collector))
    }
}
