/*
 * Forwards, for each Response received, the has_new_discussion flag read from its body parsed as a
 * JSON object.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class CollectionApiHasNewDiscussionCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val content = ResponseParser.parse(value, String::class.java)
        val hasNewDiscussion = JSON.parseObject(content)
            .getBooleanValue("has_new_discussion")
        collector.emit(hasNewDiscussion)
    }
}
