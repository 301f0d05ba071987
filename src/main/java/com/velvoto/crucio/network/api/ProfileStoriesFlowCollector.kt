/*
 * Bridges a Response flow to a TopStoryList collector: each response is parsed into TopStoryList
 * and passed downstream.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryStickyPageResponse as TopStoryList
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class ProfileStoriesFlowCollector(private val collector: FlowCollector<TopStoryList>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parseData(value, TopStoryList::class.java))
    }
}
