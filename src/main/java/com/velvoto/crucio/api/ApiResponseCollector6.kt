/*
 * Turns each OkHttp response into one decoded payload for a downstream collector. emit first
 * rejects a response that carries the ticket-expire header, then decodes the body as the codec
 * header says and parses the JSON envelope. A nonzero code is thrown as a failure. Only a zero
 * code with a data entry reaches downstream, as a ZalreViaStoryInteractiveResponse. Decoding and
 * parsing errors leave as ApiResponseException kinds.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.ZalreViaStoryInteractiveResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiResponseCollector6(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // 检测账号
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val apiResponse = try {
            val source = response.body
            // A missing or non-numeric codec header counts as 0, plain text; 1 decrypts the raw
            // bytes, and 2 Base64-decodes them before decrypting. Any other value gives an empty
            // string, which fails parsing and ends in the response IO exception.
            val string = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> source.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decryptPayload(source.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decryptPayload(Base64.decode(source.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // jsonObject throws when the top-level value is not an object, which also lands in the
            // catch-all below.
            val result = JsonHolder.json.parseToJsonElement(string).jsonObject
            // A missing code becomes -1 and so counts as a failure below, while a non-integer code
            // throws during parsing.
            val code = result["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = result["code"]?.jsonPrimitive?.long ?: 0
            // "msg" wins over "message" when both are present, and a JSON null value gives a null
            // message.
            val message = when {
                result.containsKey("msg") -> result["msg"]?.jsonPrimitive?.contentOrNull
                result.containsKey("message") -> result["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // 失败时把原始data字段作为字符串带回
                throw ApiResponseException.createFailureCodeException(
                    code = code,
                    message = message,
                    data = result["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                )
            }
            ApiResponse(
                code = code,
                message = message,
                timestamp = timestamp,
                data = when {
                    // An explicit JSON null is not Kotlin null here, so it reaches the decoder. A
                    // data shape that does not match the serializer throws and is wrapped as an IO
                    // exception.
                    result["data"] != null -> JsonHolder.json.decodeFromJsonElement(
                        ZalreViaStoryInteractiveResponse.serializer(),
                        result["data"]!!
                    )

                    else -> null
                }
            )
        } catch (e: ApiResponseException) {
            // This catch must come before the catch-all so the ticket, failure-code and other
            // typed exceptions keep their kind instead of being wrapped again.
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts get their own exception kind, so this clause must stay above the Throwable
            // catch.
            throw ApiResponseException.createSocketTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // API 接口状态码为0，并且包含data
        if (apiResponse.data != null) {
            // The emit sits outside the try, so an exception thrown downstream is passed on
            // without wrapping.
            downstream.emit(apiResponse.data)
        } else {
            // Reached only with code 0 and no data entry.
            throw ApiResponseException.createDataNullException(
                apiResponse.code,
                apiResponse.message
            )
        }
    }
}
