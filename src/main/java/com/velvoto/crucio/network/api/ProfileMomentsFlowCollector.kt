/*
 * Wraps a TopMomentFeedPage collector so it can be handed a stream of okhttp Response values.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MomentList as TopMomentFeedPage
import lc.ResponseParser
import okhttp3.Response

class ProfileMomentsFlowCollector(private val collector: FlowCollector<TopMomentFeedPage>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Upstream waits here until the wrapped collector finishes with the parsed page, so
        // responses are handled one at a time, in order.
        collector.emit(ResponseParser.parseData(value, TopMomentFeedPage::class.java))
    }
}
