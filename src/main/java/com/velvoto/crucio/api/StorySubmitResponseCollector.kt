/*
 * Decodes one HTTP response into a UgcSubmitBean and passes it to the downstream collector. The
 * response is checked for ticket expiry, its body is turned into text by the codec header, then
 * the JSON envelope's code, message and data are read and the data decoded. Every failure reaches
 * the caller as an ApiResponseException, and emission happens only for code 0 with non-null data.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.UgcSubmitBean

class StorySubmitResponseCollector(
    private val downstream: FlowCollector<UgcSubmitBean>,
) : FlowCollector<Response> {
    /**
     * Each call handles exactly one response and either emits once or throws; the three try blocks
     * share one catch mapping, where timeouts and other Throwables become timeout and IO
     * exceptions.
     */
    override suspend fun emit(value: Response) {
        val response = value
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = response.body
        val bodyStream: String = try {
            // Codec values: missing or unparsable means 0 and the body is read as a string, 1
            // passes the raw bytes through T.d then gunzip, 2 Base64-decodes the bytes first;
            // anything else yields empty text that fails to parse below.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            when (codec) {
                0 -> {
                    body.string()
                }

                1 -> {
                    FileUtils.gunzipToString(T.d(body.bytes()))
                }

                2 -> {
                    FileUtils.gunzipToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                }

                else -> {
                    ""
                }
            }
        } catch (e: ApiResponseException) {
            // Passed through unchanged; without this clause the Throwable catch would rewrap it as
            // an IO exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        val json = JsonHolder.json
        val jsonObject: JsonObject
        var code: Int
        var subCode: Long
        var msg: String?
        try {
            jsonObject = json.parseToJsonElement(bodyStream).jsonObject
            // Both values come from the "code" key, as an Int defaulting to -1 and as a Long
            // defaulting to 0; a non-numeric code throws and becomes an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            subCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0
            // When both keys exist, "msg" is used; a JSON null value yields a null message.
            msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        var data: UgcSubmitBean?
        val apiResponse: ApiResponse<UgcSubmitBean?>
        try {
            val dataJsonObject = jsonObject["data"]
            // Any non-zero code, including the -1 default, fails here before data is decoded, so
            // the data goes into the exception as encoded JSON text.
            if (code != 0) {
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, dataJsonObject?.let { json.encodeToString(it) })
            }
            data = dataJsonObject?.let { json.decodeFromJsonElement<UgcSubmitBean>(it) }
            apiResponse = ApiResponse(code, msg, subCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        data = apiResponse.data
        // An absent data key leads here, with code and message taken from the envelope; the emit
        // below is outside the try blocks, so downstream exceptions are not rewrapped.
        if (data == null) {
            throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        }
        downstream.emit(data)
    }
}
