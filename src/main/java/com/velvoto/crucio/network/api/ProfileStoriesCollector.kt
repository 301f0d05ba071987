/*
 * Parses each raw response into a story page and hands it to the wrapped collector, one page per
 * response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser
import unnamed.StoryStickyPageResponse as ProfileStoryList

class ProfileStoriesCollector(
    val collector: FlowCollector<ProfileStoryList>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Parsing runs inside the upstream emit call, so a parse exception ends that whole
        // collection.
        val result = ResponseParser.parse(value, ProfileStoryList::class.java)
        collector.emit(result)
    }
}
