/*
 * Adapts a Flow of HTTP responses into bill payloads. Each response is first checked for the
 * X-Crucio-Ticket-Expire header. Its body is then decoded according to X-Crucio-Codec and parsed
 * as JSON. When the code is 0, the "data" object is deserialized as BillData and forwarded. Every
 * failure along the way surfaces as an ApiResponseException rather than a raw parsing or I/O
 * error.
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
import unnamed.AugcCreateStoryBillResponse as BillData
import unnamed.FileUtils
import unnamed.JsonConfig

class CreateBillPreviewCollector(private val collector: FlowCollector<BillData>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // This check runs before the body is touched, so an expired response is never read or
        // parsed.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body
        val apiResponse = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val responseText = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(responseText).jsonObject
            // An absent "code" becomes -1, so a body without it is reported through fromCode
            // rather than accepted.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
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
                throw ApiResponseException.fromCode(code, msg, dataBody)
            }
            // "data" is decoded only after the code check passes, so error payloads are never
            // deserialized as BillData. A shape mismatch here is caught below and rethrown as
            // unknown.
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(BillData.serializer(), it)
            }
            ApiResponse2(code, msg, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(cause = e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(cause = e)
        }

        // When "data" is absent, this throws fromResult with the success code and message. It sits
        // outside the try, so the exception reaches the caller without being wrapped as unknown.
        collector.emit(apiResponse.data ?: throw ApiResponseException.fromResult(apiResponse.code, apiResponse.msg))
    }
}
