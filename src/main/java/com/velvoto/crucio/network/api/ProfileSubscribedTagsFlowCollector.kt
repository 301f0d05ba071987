/*
 * Receives okhttp Response values and emits each one, parsed into SubscribedTagList, to the
 * collector it wraps; ProfileSubscribedTagsFlow uses it for its output.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.FollowTagPageResponse as SubscribedTagList

class ProfileSubscribedTagsFlowCollector(private val collector: FlowCollector<SubscribedTagList>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parseData(value, SubscribedTagList::class.java))
    }
}
