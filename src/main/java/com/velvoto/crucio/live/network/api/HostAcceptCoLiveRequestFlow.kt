/*
 * Wraps a response flow so that collecting it emits Unit once per response, through
 * HostAcceptCoLiveRequestCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class HostAcceptCoLiveRequestFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(HostAcceptCoLiveRequestCollector(collector))
    }
}
