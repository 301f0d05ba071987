/*
 * Converts each HTTP response into a list of box models and hands it to the wrapped collector, one
 * list per response.
 */
package com.velvoto.crucio.live.network.api

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.flow.FlowCollector
import nb.BoxModel
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

/**
 * Response -> List<BoxModel> 转换收集器
 */
internal class GiftBoxesCollector(
    private val downstream: FlowCollector<List<BoxModel>>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val boxListStr = ApiResponseParser
            .parse(value, JSONObject::class.java)
            .getString("boxes")
        // A missing "boxes" field, or a parse that yields null, becomes an empty list, so
        // downstream gets a list rather than null.
        val boxes = boxListStr?.let {
            JSON.parseArray(it, BoxModel::class.java)
        } ?: emptyList()
        downstream.emit(boxes)
    }
}
