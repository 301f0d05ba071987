/*
 * Maps each upstream response to one string: the body is parsed as text, read as a JSON object,
 * and its new story uuid field is forwarded.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class CreateStoryCollector(private val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, String::class.java)
        val jsonObject = JSON.parseObject(result)

        // If the key is absent, getString returns null and null is emitted.
        collector.emit(jsonObject.getString("new_ugc_story_uuid"))
    }
}
