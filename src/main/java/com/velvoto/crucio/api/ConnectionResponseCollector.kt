/*
 * Converts each HTTP response from an upstream flow into a websocket URL string for the downstream
 * collector. Every response follows one path: an expired-ticket check, choosing a body codec from
 * a header, parsing the body into a JSON object, rejecting non-zero codes, and reading
 * websocket_url from data. Failures while decoding or parsing surface as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * 解析响应并从数据中提取 websocket_url
 */
class ConnectionResponseCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {

            throw ApiResponseException.ticketExpired()
        }

        val body = response.body

        val codec = try {
            // A missing or non-numeric header falls back to 0; for example "abc" gives null from
            // toIntOrNull and then 0, so the body is read as plain text.
            response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (t: Throwable) {

            throw ApiResponseException.fromThrowable(t)

        }

        val apiResponse = try {
            // Only one branch reads the body, because string() and bytes() consume it. An unknown
            // codec such as 3 yields an empty string, which fails to parse and is rethrown through
            // fromThrowable.
            val bodyText = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(bodyText).jsonObject
            // A missing code becomes -1 and counts as a server error, while content that is not an
            // Int throws and is wrapped by fromThrowable.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes priority: a body with "msg": null and "message": "x" gives a null message,
            // because the msg key exists.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataText = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.serverError(code, message, dataText)
            }
            val data = jsonObject["data"]?.let {
                if (it is JsonObject) it else JsonConfig.json().decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse2(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (t: Throwable) {

            throw ApiResponseException.fromThrowable(t)

        }

        val data = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)

        // getValue throws when websocket_url is absent, and this happens outside the try, so that
        // exception is not wrapped; a JSON null value becomes an empty string.
        collector.emit(data.getValue("websocket_url").jsonPrimitive.contentOrNull.orEmpty())
    }
}
