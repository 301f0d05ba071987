/*
 * Turns an OkHttp response from the collectionDelete call into one Unit for the downstream
 * collector, or throws an ApiResponseException. emit rejects ticket-expired responses first. It
 * then restores the body text by the X-Crucio-Codec header, parses it as a JSON object and reads
 * code and message. Only code 0 lets the Unit through, and any data field is ignored on success.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import li.etc.c.p.T

/**
 * collectionDelete 接口的响应 mapper：校验 code 后向下游发送 [Unit]，不解析 data。
 */
class CollectionDeleteMapper(@JvmField val downstream: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // Ticket 过期判定
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // This is thrown before the try, so it reaches the caller unwrapped and the body is
            // never read.
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        val json = JsonHolder.json
        var requestData: String? = null

        try {
            // 按 X-Crucio-Codec 还原响应体：0 明文，1 加密，2 Base64 后加密
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header counts as 0. An unknown codec gives an empty
            // string, which the parse below rejects, so it ends as a response IO exception.
            val responseString = when (codec) {
                0 -> {
                    responseBody.string()
                }

                1 -> {
                    // Codecs 1 and 2 both pass the result of T.d to gunzip; codec 2 only adds a
                    // Base64 step in front.
                    val gzipData = T.d(responseBody.bytes())
                    FileUtils.gunzipToString(gzipData)
                }

                2 -> {
                    val base64Decoded = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    val gzipData = T.d(base64Decoded)
                    FileUtils.gunzipToString(gzipData)
                }

                else -> {
                    ""
                }
            }
            // A body that is not a JSON object throws here and is reported as an IO exception.
            val rootJsonElement = json.parseToJsonElement(responseString).jsonObject
            val jsonObjectKeys = rootJsonElement.keys
            // A missing code becomes -1, so it counts as a failure. A code outside the Int range
            // makes int throw, which also ends as an IO exception.
            val code = rootJsonElement["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = rootJsonElement["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever that key exists. If msg holds JSON null, message stays null and
            // the message key is not consulted.
            val message = if (jsonObjectKeys.contains("msg")) {
                rootJsonElement["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObjectKeys.contains("message")) {
                rootJsonElement["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            val dataElement = rootJsonElement["data"]
            if (code != 0) {
                dataElement?.let {
                    // On failure, data is encoded back to a JSON string and attached to the
                    // exception.
                    requestData = json.encodeToString(JsonElement.serializer(), dataElement)
                }
                throw ApiResponseException.createFailureCodeException(code, message, requestData)
            }
            ApiResponse<Unit>(code, message, codeLong, null)
        } catch (e: ApiResponseException) {
            // This catch comes first so that ticket and failure-code exceptions are not rewrapped
            // as IO errors by the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // This sits outside the try, so an exception from the downstream collector propagates
        // without wrapping.
        downstream.emit(Unit)
    }
}
