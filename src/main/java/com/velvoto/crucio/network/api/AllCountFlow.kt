package com.velvoto.crucio.network.api

import unnamed.NotifyCountResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Maps the count response flow to NotifyCountResponse values, one per response.
 */
class AllCountFlow(
    private val flow: Flow<Response>
) : Flow<NotifyCountResponse> {
    override suspend fun collect(collector: FlowCollector<NotifyCountResponse>) {
        flow.collect(AllCountCollector(collector))
    }
}
