/*
 * Adapts a flow of raw HTTP responses into a flow of donation gift lists. Each response is first
 * checked for an expired-ticket header. Its body is then decoded according to the codec header and
 * parsed as a JSON envelope, and a nonzero code or missing data becomes an ApiResponseException.
 * Only when the "donation_gifts" array under data decodes is the list passed downstream, once per
 * response.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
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
import unnamed.RoleDonationGift

class DonationGiftsCollector(private val downstream: FlowCollector<List<RoleDonationGift>>) :
    FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This header is checked before the body is touched, so any non-empty value ends
        // processing even when the body itself is valid.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val responseBody = value.body
        val jsonConfig = JsonHolder.json
        var apiResponse: ApiResponse<JsonObject>
        try {
            // An absent or non-numeric header falls back to 0; for example "x" gives null from
            // toIntOrNull, so the body is read as plain text.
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
            // The body is read exactly once above. The empty string from an unknown codec makes
            // this parse fail, which surfaces as an IO exception.
            val json = jsonConfig.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1, so a response without one is treated as a failure below.
            val code = json["code"]?.jsonPrimitive?.int ?: -1
            // "msg" wins whenever the key exists, even with a null value; "message" is consulted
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
                // The failing payload is re-serialized to text so the exception carries it
                // alongside the code and message.
                val data = json["data"]?.let {
                    jsonConfig.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(
                    code, msg, data
                )
            }
            // A data value that is not already an object goes through the object decoder. That
            // decoder fails for arrays or primitives, and the failure is reported as an IO
            // exception.
            apiResponse = ApiResponse(
                code = code,
                message = msg,
                timestamp = time,
                data = json["data"]
                    ?.let { it as? JsonObject ?: jsonConfig.decodeFromJsonElement(JsonObject.serializer(), it) }
            )
        } catch (e: ApiResponseException) {
            // The exception is rethrown unchanged so the ticket and failure-code exceptions raised
            // inside the try are not rewrapped by the Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // step1 check data
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.msg)

        // step2 success
        val list = try {
            data.getValue("donation_gifts")
                .run {
                    // An absent or undecodable "donation_gifts" is reported as an IO exception.
                    jsonConfig.decodeFromJsonElement(
                        ListSerializer(
                            RoleDonationGift.serializer()
                        ), this
                    )
                }
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Emission happens outside both try blocks, so exceptions thrown by the downstream
        // collector propagate as they are rather than as IO exceptions.
        downstream.emit(list)
    }
}
