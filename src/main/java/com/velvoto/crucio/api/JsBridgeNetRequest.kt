/*
 * Builds an OkHttp request from a JsNetRequestBean and runs it through SkyHttpClient's call
 * executor, returning the result wrapped in a JsBridgeNetRequestFlow. A JSON body is sent for
 * DELETE, PUT and PATCH, and for POST when the body is non-empty. POST without a body, HEAD and
 * every other method carry the filtered params instead.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import li.etc.skyhttpclient.SkyHttpClient
import okhttp3.Request
import unnamed.CommonUtils2
import unnamed.JsNetRequestBean
import unnamed.RequestFactory

object JsBridgeNetRequest {
    suspend fun sendRequest(bean: JsNetRequestBean): JsBridgeNetRequestFlow {
        // Entries whose value is an object or array are dropped. Each remaining primitive is added
        // by its content, so the number 5 becomes "5" and the string "a" becomes a, without
        // quotes.
        val params = bean.params.filter { it.value is JsonPrimitive }.run {
            CommonUtils2.createEmptyBuilder().apply {
                this@run.forEach { addStringParam(it.key, it.value.jsonPrimitive.content) }
            }
        }
        val json = bean.json
        val factory = ApiUrl.buildUri(bean.path)
        val request: Request = when (bean.method) {
            "DELETE" -> factory.request(json, "DELETE")
            "POST" -> {
                // A null or "" body falls back to factory.post() with the filtered params.
                if (json.isNullOrEmpty()) {
                    factory.params = params
                    factory.post()
                } else {
                    factory.request(json, "POST")
                }
            }

            "PUT" -> factory.request(json, "PUT")
            "PATCH" -> factory.request(json, "PATCH")
            "HEAD" -> {
                factory.params = params
                // For HEAD, the params are appended to the URL by UrlFactory.buildUrl, and the
                // request is built directly with OkHttp's head().
                Request.Builder().url(RequestFactory.UrlFactory.buildUrl(factory.url, factory.params)).head().build()
            }

            else -> {
                factory.params = params
                factory.get2()
            }
        }
        val flow = SkyHttpClient.callExecutor.execute(
            request
        )
        return JsBridgeNetRequestFlow(flow)
    }
}
