/*
 * Maps an OkHttp response from the invitationAccept call to a decoded UgcInvitationStatusResponse,
 * which is passed downstream. The call order is fixed: check the ticket-expiry header, restore the
 * body text by the X-Crucio-Codec header, parse the JSON envelope, check code, decode data, then
 * emit. Every failure leaves as an ApiResponseException: ticket expiry, a non-zero code, an IO or
 * parse error, or missing data. The downstream collector receives exactly one value per successful
 * response.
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
import unnamed.UgcInvitationStatusResponse
import li.etc.c.p.T

/**
 * invitationAccept 接口的响应 mapper：校验 code 并解析 data，data 缺失时抛出异常。
 */
class InvitationAcceptMapper(
    @JvmField val downstream: FlowCollector<UgcInvitationStatusResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // Ticket 过期判定
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            // This is raised outside the try block, so it is not converted to an IO exception.
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        val json = JsonHolder.json
        // This is assigned only inside the try. Every catch rethrows, so it is definitely set when
        // control reaches the data check.
        val apiResponse: ApiResponse<UgcInvitationStatusResponse>
        var requestData: String? = null

        try {
            // 按 X-Crucio-Codec 还原响应体：0 明文，1 加密，2 Base64 后加密
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // If the header is absent or not a number, the codec is 0. Any codec other than 0, 1
            // or 2 yields "", which fails parsing and surfaces as a response IO exception.
            val responseString = when (codec) {
                0 -> {
                    responseBody.string()
                }

                1 -> {
                    val gzipData = T.d(responseBody.bytes())
                    FileUtils.gunzipToString(gzipData)
                }

                2 -> {
                    // NO_WRAP decodes a Base64 body without line breaks. The decoded bytes then
                    // follow the same T.d-then-gunzip path as codec 1.
                    val base64Decoded = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    val gzipData = T.d(base64Decoded)
                    FileUtils.gunzipToString(gzipData)
                }

                else -> {
                    ""
                }
            }
            val rootJsonElement = json.parseToJsonElement(responseString).jsonObject
            val jsonObjectKeys = rootJsonElement.keys
            // If code is missing, -1 forces the failure path. If it is missing for codeLong, that
            // value falls back to 0L instead.
            val code = rootJsonElement["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = rootJsonElement["code"]?.jsonPrimitive?.long ?: 0L
            // If the key msg is present, it is used even when its value is null. The message key
            // is read only when msg is absent.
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
                    // For a non-zero code, the raw data, if any, travels in the exception as a
                    // JSON string.
                    requestData = json.encodeToString(JsonElement.serializer(), dataElement)
                }
                throw ApiResponseException.createFailureCodeException(code, message, requestData)
            }
            apiResponse = ApiResponse<UgcInvitationStatusResponse>(
                code,
                message,
                codeLong,
                dataElement?.let { json.decodeFromJsonElement(UgcInvitationStatusResponse.serializer(), it) }
            )
        } catch (e: ApiResponseException) {
            // Already-built ApiResponseExceptions pass through unchanged. Without this catch ahead
            // of Throwable, they would be wrapped a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            // A timeout while reading the body gets its own exception type, separate from other
            // read or parse failures.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // If the data key is absent, data is null. The null-data exception keeps the code and
        // message of an otherwise successful envelope.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // The emit happens after the try, so errors raised by the downstream collector are not
        // rewrapped.
        downstream.emit(data)
    }
}
