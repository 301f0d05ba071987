/*
 * Converts each raw HTTP response from an upstream flow into a discussion page and emits it to the
 * wrapped collector. Headers are checked first. The body is then read according to a codec header
 * and parsed as a JSON envelope of code, message and data. Any failure leaves as an
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import unnamed.DiscussPageResponse as RoleDiscussionData

class RoleDiscussionsCollector(
    private val collector: FlowCollector<RoleDiscussionData>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // Any non-empty expire header aborts before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val result: ApiResult<RoleDiscussionData?> = try {
            // A missing or non-numeric codec header counts as 0, plain text. An unknown codec
            // yields an empty string, which fails to parse and ends as an unknown error.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val json: String = when (codec) {
                0 -> body.string()
                1 -> {
                    val decodedBytes = ByteDecoder.Inflater.decode(body.bytes())
                    FileUtils2.bytesToString(decodedBytes)
                }
                2 -> {
                    val decodedBase64s = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    val decodedBytes = ByteDecoder.Inflater.decode(decodedBase64s)
                    FileUtils2.bytesToString(decodedBytes)
                }
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(json).jsonObject
            // A missing code becomes -1 and is rejected below; the long copy is what ApiResult
            // stores.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codes = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" even when its value is JSON null.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(kotlinx.serialization.json.JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, msg, data)
            }
            val data = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(RoleDiscussionData.serializer(), it)
            }
            ApiResult(code, msg, codes, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // Kept outside the try, so an absent data field surfaces as missingData, not unknown.
        val data = result.data ?: throw ApiResponseException.missingData(result.code, result.message)
        collector.emit(data)
    }
}
