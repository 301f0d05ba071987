/*
 * Decodes each upstream response into a LivePage with the shared parser and emits it downstream,
 * one page per response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.CoLiveRequestPage as LivePage
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class LiveApiCoLiveRequestPageFlowCollector<T>(
    private val collector: FlowCollector<LivePage>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast assumes upstream values are okhttp Responses; anything else throws
        // ClassCastException.
        val response = value as Response
        // Whatever the parser returns is emitted as is, with no further checks on the page.
        val page = ApiResponseParser.parser.parse(response, LivePage::class.java)
        collector.emit(page)
    }
}
