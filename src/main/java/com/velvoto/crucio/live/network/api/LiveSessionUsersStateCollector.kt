/*
 * Decodes each HTTP response into a comment blocked result through the response parser and
 * forwards it unchanged to the wrapped collector, one result per response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.CommentBlockedResult
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

/**
 * 将响应解析成直播间用户状态
 */
class LiveSessionUsersStateCollector(private val collector: FlowCollector<CommentBlockedResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ApiResponseParser.parse(value, CommentBlockedResult::class.java))
    }
}
