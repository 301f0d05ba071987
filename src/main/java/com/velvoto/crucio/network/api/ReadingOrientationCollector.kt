/*
 * Pulls the reading_orientation value out of each HTTP response by reading the response data as a
 * JSON string, parsing it, and emitting that field.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class ReadingOrientationCollector(private val collector: FlowCollector<String?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val jsonString = ResponseParser.parseData(value, String::class.java)
        val jsonObject = JSON.parseObject(jsonString)
        // fastjson's getString returns null for an absent key, which the nullable collector type
        // allows.
        collector.emit(jsonObject.getString("reading_orientation"))
    }
}
