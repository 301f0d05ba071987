/*
 * Turns a flow of HTTP responses into a flow of parsed moment pages; nothing runs until collect,
 * which routes each response through MomentCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MomentPageResponse
import okhttp3.Response

class MomentFlow(
    private val flow: Flow<Response>
) : Flow<MomentPageResponse> {
    override suspend fun collect(collector: FlowCollector<MomentPageResponse>) {
        flow.collect(MomentCollector(collector))
    }
}
