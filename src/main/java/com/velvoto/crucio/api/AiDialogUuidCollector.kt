/*
 * Converts one HTTP response into one string for a downstream flow collector. It rejects
 * ticket-expiry responses, decodes the body according to the codec header, reads the text as a
 * JSON envelope of code, message and data, and emits the data's "generating_uuid". Each stage sits
 * in its own try block, so socket timeouts and every other failure reach callers as
 * ApiResponseException, while ApiResponseExceptions already raised pass through unwrapped.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class AiDialogUuidCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val secure = EmptyHolder2.INSTANCE

        // Any non-empty value of this header stops processing before the body is read.
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.createTicketExpireException()
        }

        val rBody = value.body

        val aesCodec: Int = try {
            // A missing or non-numeric header falls back to 0, so "abc" takes the plain-text path
            // just like no header at all.
            value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Codec 1 and 2 pass the raw or Base64-decoded body through T.d before it is read as text
        val text = try {
            // Any other codec, such as 3, yields empty text, which the JSON parser rejects, so it
            // surfaces as an IO exception.
            when (aesCodec) {
                0 -> rBody.string()
                1 -> FileUtils2.gunzipToString(T.d(rBody.bytes()))
                2 -> FileUtils2.gunzipToString(T.d(Base64.decode(rBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val json = JsonHolder.json
        val jo: JsonObject
        val code: Int
        val time: Long
        val message: String?
        try {
            jo = json.parseToJsonElement(text).jsonObject
            code = jo["code"]?.jsonPrimitive?.int ?: -1
            time = jo["code"]?.jsonPrimitive?.long ?: 0
            // When "msg" is present it wins even if its value is JSON null; message is then null
            // and "message" is never consulted.
            message = if (jo.containsKey("msg")) {
                jo["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jo["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val resp = try {
            // A missing "code" arrives here as -1, so it fails just like an explicit 401, with
            // "data" re-encoded as JSON text, or null when absent.
            if (code != 0) {
                val rawData = jo["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    rawData
                )
            }

            ApiResponse(
                code,
                message,
                time,
                jo["data"]?.let { js ->
                    if (js is JsonObject) js else json.decodeFromJsonElement(JsonObject.serializer(), js)
                }
            )
        } catch (e: ApiResponseException) {
            // This rethrow keeps the failure-code exception from being rewrapped as an IO
            // exception by the Throwable branch below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        resp.data ?: throw ApiResponseException.createDataNullException(resp.code, resp.message)

        // An absent "generating_uuid" is reported as an IO exception; a JSON null value is emitted
        // as an empty string.
        val generatingUuid = try {
            // A "generating_uuid" holding an object or array also fails in jsonPrimitive and
            // becomes an IO exception; a number is emitted as its text, so 42 becomes "42".
            resp.data.getValue("generating_uuid").jsonPrimitive.contentOrNull
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        downstream.emit(generatingUuid ?: "")
    }
}
