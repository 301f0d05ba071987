/*
 * Maps each upstream response to one boolean: true when the parsed request page has a non-empty
 * co-request UUID, otherwise false.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.CoLiveRequestPage
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class ViewerPendingCoLiveRequestFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ApiResponseParser.parse(value, CoLiveRequestPage::class.java).live_co_request_uuid.isNotEmpty())
    }
}
