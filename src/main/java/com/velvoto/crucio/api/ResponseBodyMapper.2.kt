/*
 * Turns each OkHttp response into a decoded payload for a downstream flow collector, or throws an
 * ApiResponseException instead. emit first rejects responses that carry a ticket-expire header. It
 * then turns the body into text according to the codec header and parses that text as a JSON
 * object with code, message and data fields. The data field is decoded as UgcTransactionsResponse,
 * and only a non-null result is forwarded downstream.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcTransactionsResponse

class ResponseBodyMapper(@JvmField val downstream: FlowCollector<Any>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header is enough, and the check runs before the body is
        // read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body

        val json = JsonHolder.json
        val apiResponse = try {
            // A missing or non-numeric header falls back to 0, plain text. For example, "2"
            // selects the Base64 branch, while "7" yields an empty string whose parse fails and
            // surfaces as an IO exception.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            val responseString = when (codec) {
                0 -> {
                    // byte to string
                    body.string()
                }
                1 -> {
                    // decode payload -> string
                    val decodeData = li.etc.c.p.T.d(body.bytes())
                    // The bytes returned by T.d are gunzipped into the JSON text.
                    FileUtils2.gunzipToString(decodeData)
                }
                2 -> {
                    // base64 -> decode payload -> string
                    val decodeBase64 = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    val decodeData = li.etc.c.p.T.d(decodeBase64)
                    FileUtils2.gunzipToString(decodeData)
                }
                else -> ""
            }

            val jsonElement = json.parseToJsonElement(responseString)
            val jsonObject = jsonElement.jsonObject

            // A missing code becomes -1, so a body without code is handled as a failure.
            val code = jsonObject.get("code")?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject.get("code")?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message" when both are present; a JSON null value gives a null
            // message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject.get("msg")?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject.get("message")?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            val responseJson = jsonObject.get("data")
            if (code != 0) {
                // The data field is serialized back to text so the failure exception can carry it.
                val responseJsonString = responseJson?.let { json.encodeToString(responseJson) }
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    responseJsonString
                )
            }

            val data = responseJson?.let {
                json.decodeFromJsonElement<UgcTransactionsResponse>(responseJson)
            }
            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Code 0 with a missing data field ends here instead of emitting null.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
