/*
 * Turns each OkHttp Response into a Tabs value for the downstream collector. It rejects responses
 * carrying a ticket-expire header, decodes the body as the X-Crucio-Codec header selects, and
 * parses the JSON envelope. It emits data only when code is 0 and data is present. Failures while
 * decoding and parsing surface as ApiResponseException.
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
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.Tabs
import li.etc.c.ByteDecoder

class ProfileTabsMapCollector(
    private val collector: FlowCollector<Tabs?>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // 非正常情况抛出异常
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body

        val result = try {
            // A missing or non-numeric header falls back to codec 0, plain text.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 passes the raw bytes through ByteDecoder.Inflater, and codec 2
            // Base64-decodes them first. Any other value yields an empty string, which fails
            // parsing and is rethrown via wrap.
            val json = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.Inflater.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.Inflater.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val apiResponse: ApiResponse2<Tabs> = with(unnamed.ApiResponse) {
                val jsonObj = JsonConfig.json().parseToJsonElement(json).jsonObject
                // A missing code becomes -1, so the response is treated as an error.
                val code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
                val time = jsonObj["code"]?.jsonPrimitive?.long ?: 0
                // "msg" wins whenever the key exists, even with a null value.
                val message = if (jsonObj.containsKey("msg")) {
                    jsonObj["msg"]?.jsonPrimitive?.contentOrNull
                } else {
                    jsonObj["message"]?.jsonPrimitive?.contentOrNull
                }
                if (code == 0) {
                    // A code-0 response without "data" yields null data, which the final emit
                    // rejects with emptyData.
                    val data = jsonObj["data"]?.let {
                        JsonConfig.json().decodeFromJsonElement(Tabs.serializer(), it)
                    }
                    ApiResponse2(code, message, time, data)
                } else {
                    val dataStr = jsonObj["data"]?.let {
                        JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.apiError(code, message, dataStr)
                }
            }

            apiResponse
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // This sits outside the try, so exceptions from the downstream collector are not wrapped.
        collector.emit(result.data() ?: throw ApiResponseException.emptyData(result.code(), result.message()))
    }
}
