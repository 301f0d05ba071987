/*
 * Parses each response body as text, reads it as a JSON object, and emits the list decoded from
 * its style_infos field.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser
import unnamed.AiSketchStyleBean as SketchStyle

class DraftSketchStylesCollector(private val collector: FlowCollector<List<SketchStyle>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, String::class.java)

        val jsonObject = JSON.parseObject(result)
        // The field is read back as a raw string and parsed again as an array of SketchStyle
        // beans.
        collector.emit(JSON.parseArray(jsonObject.getString("style_infos"), SketchStyle::class.java))
    }
}
