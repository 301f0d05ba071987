/*
 * Turns each response into the "desc" field of its JSON body, parsed first as text, and emits that
 * string downstream.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class SalePreflightCollector(private val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Anything thrown while parsing escapes emit and ends the upstream collection.
        val result = ResponseParser.parser.parse(value, String::class.java)
        val jsonObject = JSON.parseObject(result)
        val desc = jsonObject.getString("desc")
        collector.emit(desc)
    }
}
