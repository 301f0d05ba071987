/*
 * Sits between an upstream of raw okhttp responses and a downstream collector of StoryDetailPage
 * values.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import unnamed.StoryBasisResponse as StoryDetailPage
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryApiBasisMapCollector(private val collector: FlowCollector<StoryDetailPage>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Each response is converted when it arrives, one at a time, in upstream order.
        val data = ResponseParser.parseData(value, StoryDetailPage::class.java)
        collector.emit(data)
    }
}
