/*
 * Turns each raw OkHttp response from an upstream flow into a CardsPageResponse and hands it to
 * the downstream collector. The emit method rejects responses that carry a ticket-expire header.
 * It then decodes the body according to the codec header, parses it as a JSON object, checks its
 * code field and decodes data. Failures leave as ApiResponseException, so downstream only receives
 * fully decoded pages.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.CardsPageResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * Serves as the collector given to an upstream Flow<Response>. Each response yields one downstream
 * emit, or an exception that aborts the collection.
 */
class CardsResponseCollector(val downstream: FlowCollector<CardsPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        EmptyHolder2.INSTANCE
        val isTicketExpire = response.header("X-Crucio-Ticket-Expire").orEmpty()
        // Any non-empty header value counts, and in that case the body is never read.
        if (isTicketExpire.isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val jsonBody = try {
            val codecHeader = response.header("X-Crucio-Codec")
            // A missing or non-numeric header means 0, which is plain text. Codec 1 decrypts the
            // raw bytes with CryptoCodec and then gunzips them, and codec 2 Base64-decodes them
            // before that. Other values give an empty string, which fails to parse and surfaces as
            // a response IO exception.
            val textPayload = when (codecHeader?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            JsonHolder.json.parseToJsonElement(textPayload).jsonObject
        } catch (t: ApiResponseException) {
            throw t
        } catch (t: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(t)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        val apiResponse = try {
            // A missing code becomes -1 and so takes the failure branch. When the "msg" key exists
            // it wins over "message", even if its value is null.
            val code = jsonBody["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonBody["code"]?.jsonPrimitive?.long ?: 0L
            val msg = if (jsonBody.containsKey("msg")) {
                jsonBody["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonBody["message"]?.jsonPrimitive?.contentOrNull
            }

            // For example, {"code":2,"msg":"x","data":{"a":1}} throws a failure exception with 2,
            // "x" and the text {"a":1}.
            val data = if (code == 0) {
                jsonBody["data"]?.let { JsonHolder.json.decodeFromJsonElement<CardsPageResponse>(it) }
            } else {
                val data = jsonBody["data"]?.let { JsonHolder.json.encodeToString<JsonElement>(it) }
                throw ApiResponseException.createFailureCodeException(code, msg, data)
            }

            ApiResponse(code, msg, time, data)
        } catch (t: ApiResponseException) {
            throw t
        } catch (t: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(t)
        } catch (t: Throwable) {
            throw ApiResponseException.createResponseIOException(t)
        }

        // Code 0 without a data key ends here with a data-null exception instead of an emit.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(
            apiResponse.code,
            apiResponse.message,
        )
        downstream.emit(data)
    }
}
