/*
 * Converts one HTTP Response from a share preflight call into a SharePreflightResponse for the
 * delegate collector, throwing an ApiResponseException for each kind of failure. emit rejects
 * responses with a non-empty ticket-expire header, decodes the body as the codec header directs,
 * parses the JSON envelope for code and message, and decodes data only when code is 0. Each of the
 * two parsing stages lets ApiResponseException through unchanged, turns SocketTimeoutException
 * into a timeout exception and wraps every other Throwable as a response IO exception.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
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
import unnamed.SharePreflightResponse

class ShareResponseCollector(
    @JvmField val delegate: FlowCollector<SharePreflightResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val responseTicketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!responseTicketExpire.isNullOrEmpty()) {
            // This runs before the body is touched, so a ticket-expire header fails the call
            // whatever the body holds.
            throw ApiResponseException.Companion.createTicketExpireException()
        }

        val responseBody = value.body
        val json = JsonHolder.json
        val baseResponse: JsonObject
        val code: Int
        val timestamp: Long
        val msg: String?
        try {
            // 0: plain body, 1: encoded bytes, 2: Base64 of encoded bytes
            val codecHeader = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // No header or a non-numeric one means 0; values outside 0 to 2 produce an empty
            // string, whose parse throws and is rethrown as a response IO exception.
            val jsonString = when (codecHeader) {
                0 -> responseBody.string()
                1 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP))
                )

                else -> ""
            }
            baseResponse = json.parseToJsonElement(jsonString).jsonObject

            // Without a code field the result is -1, so the failure branch below is taken.
            code = baseResponse["code"]?.jsonPrimitive?.int ?: -1
            timestamp = baseResponse["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key has priority; when it is present but null, msg stays null and message is
            // not consulted.
            msg = if (baseResponse.containsKey("msg")) {
                baseResponse["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                baseResponse["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(t)
        }

        val baseData: JsonElement?
        val apiResponse: ApiResponse<SharePreflightResponse>
        try {
            baseData = baseResponse["data"]
            // For a non-zero code the data, if any, is serialized back to a JSON string for the
            // exception, e.g. {"code":3,"message":"y"} throws with code 3, message y and no data.
            if (code != 0) {
                val data = baseData?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Companion.createFailureCodeException(code, msg, data)
            }
            val data = baseData?.let {
                json.decodeFromJsonElement(SharePreflightResponse.serializer(), it)
            }
            apiResponse = ApiResponse(
                code = code,
                message = msg,
                timestamp = timestamp,
                data = data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(t)
        }

        // Code 0 without a data field still fails, as a data-null exception with the envelope's
        // code and message.
        val responseData = apiResponse.data
            ?: throw ApiResponseException.Companion.createDataNullException(apiResponse.code, apiResponse.message)
        delegate.emit(responseData)
    }
}
