/*
 * Parses each raw response into a subscribed tags page and passes it to the wrapped collector,
 * keeping the upstream order.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser
import unnamed.FollowTagPageResponse as SubscribedTags

class SubscribedTagsCollector(
    val collector: FlowCollector<SubscribedTags>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, SubscribedTags::class.java)
        collector.emit(result)
    }
}
