/*
 * Parses each response into a fastjson JSONObject and emits its balance field as a Long;
 * getLongValue yields 0 when that key is absent.
 */
package com.velvoto.crucio.live.network.api

import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class LiveBalanceMapCollector(private val collector: FlowCollector<Long>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val data = ApiResponseParser.parse(value, JSONObject::class.java).getLongValue("balance")
        collector.emit(data)
    }
}
