/*
 * Reads the free_dialog_count field from each response parsed as a fastjson JSONObject and emits
 * it downstream as a nullable Int.
 */
package com.velvoto.crucio.network.api

import app.network2.ResponseParser
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class FreeDialogCountCollector(private val collector: FlowCollector<Int?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val jsonObject = ResponseParser.parse(value, JSONObject::class.java)
        // getInteger returns null when the key is missing or null, so such a response emits null.
        collector.emit(jsonObject.getInteger("free_dialog_count"))
    }
}
