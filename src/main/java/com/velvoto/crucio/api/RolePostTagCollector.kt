/*
 * Adapts a flow of raw HTTP responses into a flow of RolePostTagResponse values. Each response is
 * rejected on an expired-ticket header and decoded according to the codec header. It is then
 * parsed as a JSON envelope whose nonzero code or missing data becomes an ApiResponseException.
 * The decoded data object is emitted downstream once per response.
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
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.RolePostTagResponse

class RolePostTagCollector(
    private val downstream: FlowCollector<RolePostTagResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Any non-empty value of this header throws before the body is read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = value.body
        val jsonConfig = JsonHolder.json
        var apiResponse: ApiResponse<RolePostTagResponse>
        try {
            // Missing or non-numeric values default to 0, which reads the body as plain text. A
            // value such as 5 falls to the else branch and yields an empty string that fails to
            // parse.
            val xCrucioRawType = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 0: plain body, 1: encoded body, 2: Base64 of the encoded body, anything else: empty
            val jsonString: String = when (xCrucioRawType) {
                0 -> {
                    responseBody.string()
                }
                1 -> {
                    val bodyBytes = responseBody.bytes()
                    val data = CryptoCodec.PayloadDecoder.decode(bodyBytes)
                    val jsonData = FileUtils.gunzipToString(data)
                    jsonData
                }
                2 -> {
                    val bodyBytes = responseBody.bytes()
                    val base64 = Base64.decode(bodyBytes, Base64.NO_WRAP)
                    val data = CryptoCodec.PayloadDecoder.decode(base64)
                    val jsonData = FileUtils.gunzipToString(data)
                    jsonData
                }
                else -> {
                    ""
                }
            }
            val json = jsonConfig.parseToJsonElement(jsonString).jsonObject
            // Without a code the value is -1, which counts as a failure below.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            // A present "msg" key takes precedence even if its value is null; "message" is used
            // only when "msg" is absent.
            val msg = if (json.containsKey("msg")) {
                json["msg"]?.jsonPrimitive?.contentOrNull
            } else if (json.containsKey("message")) {
                json["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            val time = json["code"]?.jsonPrimitive?.long ?: 0L
            if (code != 0) {
                // Data is kept as JSON text so the failure exception carries the server's payload.
                val data = json["data"]?.let { jsonConfig.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, msg, data)
            }
            apiResponse = ApiResponse(
                code = code,
                message = msg,
                timestamp = time,
                data = json["data"]?.let {
                    // Data that does not match the serializer throws here, and the catch below
                    // rethrows it as an IO exception.
                    jsonConfig.decodeFromJsonElement(RolePostTagResponse.serializer(), it)
                }
            )
        } catch (e: ApiResponseException) {
            // Rethrowing as is keeps the ticket and failure-code exceptions raised inside the try
            // from being rewrapped as IO exceptions.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // step1 check data
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.msg)
        // step2 success
        downstream.emit(data)
    }
}
