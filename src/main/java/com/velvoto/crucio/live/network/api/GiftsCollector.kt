/*
 * Turns each HTTP response into a list of Gift objects read from the "gifts" field of the parsed
 * JSON body, then forwards that list downstream.
 */
package com.velvoto.crucio.live.network.api

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.live.ui.effect.component.Gift
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class GiftsCollector(private val collector: FlowCollector<List<Gift>>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val jsonObject = ApiResponseParser.parse(value, JSONObject::class.java)
        // A missing "gifts" key gives null here, which becomes an empty list rather than a parse
        // call.
        val giftArrayString = jsonObject.getString("gifts")
        val giftList = if (giftArrayString == null) {
            emptyList()
        } else {
            JSON.parseArray(giftArrayString, Gift::class.java)
        }
        collector.emit(giftList)
    }
}
