/*
 * Presents a flow of HTTP responses as a flow of Unit, collecting the source through the collector
 * that checks each response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class UserApiUnbindQQRequestFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(UserApiUnbindQQRequestCollector(collector))
    }
}
