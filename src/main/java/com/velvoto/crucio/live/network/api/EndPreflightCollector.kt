/*
 * Reads the could_do_end flag from each response body and emits it as a Boolean, one value per
 * source response.
 */
package com.velvoto.crucio.live.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class EndPreflightCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val apiData = ApiResponseParser.parse(value, String::class.java)
        val obj = JSON.parseObject(apiData)
        // getBooleanValue yields false when the key is absent.
        val couldDoEnd = obj.getBooleanValue("could_do_end")
        collector.emit(couldDoEnd)
    }
}
