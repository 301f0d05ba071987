/*
 * Turns each raw HTTP response into a bare success signal for a downstream Unit collector. A
 * response carrying the X-Crucio-Ticket-Expire header is rejected before its body is read.
 * Otherwise the body is decoded according to X-Crucio-Codec, parsed as a JSON object and its
 * "code" checked. Any non-zero code, read failure or parse failure is raised as an
 * ApiResponseException, so the downstream collector receives Unit only when the code is 0.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class CollectionReOnlineCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {

    override suspend fun emit(response: Response) {
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        fun asException(code: Int, msg: String?, data: String? = null): ApiResponseException = ApiResponseException.fromCode(code, msg, data)

        val body = response.body
        val apiResponse = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val json =
                when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    // A missing or non-numeric codec header falls back to 0. An unlisted value
                    // such as 3 yields an empty string, which the JSON parse then rejects as
                    // unknown.
                    2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    1 -> FileUtils.bytesToString(T.d(body.bytes()))
                    0 -> body.string()
                    else -> ""
                }
            val jsonObject = JsonConfig.json().parseToJsonElement(json).jsonObject
            // A missing "code" reads as -1 and so counts as an error. A value too large for an
            // int, such as 3000000000, makes int throw, and that ends up as unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins when both keys exist. A JSON null in either key gives a null message.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataBody = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw asException(code, msg, dataBody)
            }
            ApiResponse2<Unit>(code, msg, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(cause = e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(cause = e)
        }

        collector.emit(Unit)
    }
}
