/*
 * Turns a JS bridge request description into an HTTP call using its path, method, parameters and
 * body, and returns the response parsed as a String in an ApiResult flow.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.jsbridge.bean.JsNetRequest
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.delete
import com.velvoto.crucio.api.head
import com.velvoto.crucio.api.patch
import com.velvoto.crucio.api.post
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import unnamed.ApiResult
import lc.ResponseParser
import unnamed.QueryParams

object JsBridgeApi {
    suspend fun netRequest(jsNetRequest: JsNetRequest): Flow<ApiResult<String>> {
        val params = QueryParams()
        // Parameters are always copied, but only POST without a body, HEAD and GET attach them.
        jsNetRequest.params.forEach { (key, value) -> params.put(key, value) }
        val body = jsNetRequest.body

        val builder = ApiUrl.builder(jsNetRequest.path)
        // Matching is case-sensitive, so "post" or "OPTIONS" falls through to GET.
        val request = when (jsNetRequest.method) {
            "PUT" -> builder.put(body)
            "DELETE" -> builder.delete(body)
            "POST" -> if (!body.isNullOrEmpty()) builder.post(body) else builder.params(params).post()
            "PATCH" -> builder.patch(body)
            "HEAD" -> builder.params(params).head()
            else -> builder.params(params).get()
        }

        return SkyHttp.client.request(request).map {
            ResponseParser.parse(it, String::class.java)
        }
    }
}
