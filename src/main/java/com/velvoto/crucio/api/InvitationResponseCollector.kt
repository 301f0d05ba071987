/*
 * Turns each raw OkHttp response into a UgcInvitationResponse for the downstream collector. A
 * response with an expired-ticket header fails at once. Otherwise the body is decoded as the codec
 * header says and parsed as a JSON envelope holding code, msg or message, and data, and only the
 * data object is passed on. Failures while decoding or parsing are rethrown as
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.UgcInvitationResponse

class InvitationResponseCollector(
    private val downstream: FlowCollector<UgcInvitationResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // A non-empty ticket-expire header aborts before the body is read, whatever the status or
        // body content.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json
        val apiResponse: ApiResponse<UgcInvitationResponse> = try {
            // The codec header tells how the body payload is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val jsonString = when (codec) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = json.parseToJsonElement(jsonString).jsonObject

            // A missing code becomes -1, so a body without code takes the failure path below.
            val apiResponseCode = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val apiResponseTimestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist, and a JSON null value gives a null
            // message.
            val apiResponseMsg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else null

            // Any nonzero code throws, with the raw data re-serialized as a JSON string so the
            // server's error payload reaches the caller.
            if (apiResponseCode != 0) {
                val errorData = jsonObject["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Factory.createFailureCodeException(apiResponseCode, apiResponseMsg, errorData)
            }

            val apiData = jsonObject["data"]?.let {
                json.decodeFromJsonElement(UgcInvitationResponse.serializer(), it)
            }

            ApiResponse(apiResponseCode, apiResponseMsg, apiResponseTimestamp, apiData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // A success without data is still an error, since this collector emits only the data
        // object and never the envelope.
        downstream.emit(apiResponse.data ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message))
    }
}
