/*
 * Decodes each upstream response into a generic JSON object, reads its background_images entry as
 * ImageItem objects, and emits exactly one list per response downstream.
 */
package com.velvoto.crucio.live.network.api

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.flow.FlowCollector
import model.ImageItem
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser

class LiveApiBackgroundImagesFlowCollector<T>(
    private val collector: FlowCollector<List<ImageItem>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast assumes upstream values are okhttp Responses; anything else throws
        // ClassCastException.
        val response = value as Response
        // Parsing to a generic JSONObject lets the code pull out a single key instead of mapping
        // the whole payload to a class.
        val json = ApiResponseParser.parser.parse(response, JSONObject::class.java)
        // A missing or null "background_images" key emits an empty list rather than null.
        val images = JSON.parseArray(json.getString("background_images"), ImageItem::class.java) ?: emptyList()
        collector.emit(images)
    }
}
