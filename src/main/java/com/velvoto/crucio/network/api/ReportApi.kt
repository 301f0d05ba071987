/*
 * Posts a JSON report body to "/v5/report" and returns a flow that emits Unit for each response.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.image.ImageUrlBuilder
import lc.ResponseParser
import li.etc.skyhttpclient.SkyHttpClient

object ReportApi {
    /**
     * 举报
     */
    suspend fun report(requestParams: JSONObject): Flow<Unit> {
        val request = ImageUrlBuilder
            .buildRequest("/v5/report")
            .postJson(requestParams.toJSONString())
        return SkyHttpClient.executeRequest(request).map {
            // The parsed value is thrown away, so callers see only Unit.
            ResponseParser.parseResult(it, Unit::class.java)
            Unit
        }
    }
}
