/*
 * Emits one story UUID string per response to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class StoryUuidCollector(private val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parse(value, String::class.java)
        // The UUID comes from the story_uuid field of the JSON text that ResponseParser returned.
        val uuid = JSON.parseObject(response).getString("story_uuid")

        downstream.emit(uuid)
    }
}
