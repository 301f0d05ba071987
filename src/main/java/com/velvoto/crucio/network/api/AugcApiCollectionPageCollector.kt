/*
 * Turns each OkHttp response into a parsed AugcCollectionStoriesResponse page and forwards it
 * downstream, one page per response, in the order the responses arrive.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.AugcCollectionStoriesResponse as CollectionPage

internal class AugcApiCollectionPageCollector(
    private val collector: FlowCollector<CollectionPage>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val page = ResponseParser.parse(value, CollectionPage::class.java)
        collector.emit(page)
    }
}
