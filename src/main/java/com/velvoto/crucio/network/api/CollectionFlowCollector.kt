/*
 * Parses each Response as StoryCollectionPageResponse and suspends in the downstream emit, so the
 * source waits until that page has been handled.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryCollectionPageResponse as StoryResponse
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CollectionFlowCollector(
    private val collector: FlowCollector<StoryResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, StoryResponse::class.java))
    }
}
