/*
 * Parses each HTTP response's data into a StoriesPageResponse, imported as BaseContentList, and
 * hands it to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import unnamed.StoriesPageResponse as BaseContentList
import lc.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class StoriesPageCollector(
    private val collector: FlowCollector<BaseContentList>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Unlike the settings collectors, the parsed payload itself is forwarded.
        val payload = ResponseParser.parseData(value, BaseContentList::class.java)
        collector.emit(payload)
    }
}
