/*
 * Extracts a list of feature strings from each response in three steps: the body is parsed to a
 * String, then read as a JSON object, then its features field is parsed as an array.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class UserFeaturesCollector(private val collector: FlowCollector<List<String>>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val array = ResponseParser.Companion.parse(value, String::class.java)
        val result = JSON.parseObject(array)
        val features = JSON.parseArray(result.getString("features"), String::class.java)
        collector.emit(features)
    }
}
