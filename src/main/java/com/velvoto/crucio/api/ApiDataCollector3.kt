/*
 * Turns each HTTP response from the source flow into one AugcVideoSketchPreflightResponse for the
 * downstream collector. emit first rejects an expired ticket. It then decodes the body according
 * to the codec header, parses the JSON envelope and checks its code, and finally decodes the data
 * field. Failures while reading or parsing leave as ApiResponseException, and only a non-null data
 * value reaches downstream.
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
import li.etc.c.CryptoCodec.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.AugcVideoSketchPreflightResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiDataCollector3(private val downstream: FlowCollector<AugcVideoSketchPreflightResponse?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        EmptyHolder2.INSTANCE
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty ticket-expire header aborts before the body is read, whatever the status
        // or body.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val json = JsonHolder.json
        val response: String
        try {
            // A missing or non-numeric codec header falls back to 0, plain text. Codec 1 runs the
            // raw bytes through PayloadDecoder and then gunzip, and 2 Base64-decodes them
            // (NO_WRAP) before those same steps. Any other value gives empty text, which the JSON
            // parse below rejects as an IO failure.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            response = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
        } catch (e: ApiResponseException) {
            // Rethrown as is, so the Throwable catch below does not rewrap it.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val apiResponse = try {
            val jsonObj = json.parseToJsonElement(response).jsonObject
            // A missing code becomes -1 and so counts as a failure below.
            val code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObj["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever the key exists, even if its value is null; message is read only
            // when msg is absent.
            val message = if (jsonObj.containsKey("msg")) {
                jsonObj["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObj["message"]?.jsonPrimitive?.contentOrNull
            }
            // For example {"code":3,"msg":"x"} throws a failure carrying 3, "x" and null data;
            // data, when present, is passed re-encoded as a JSON string.
            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(code, message, jsonObj["data"]?.let {
                    json.encodeToString(it)
                })
            }
            val data: AugcVideoSketchPreflightResponse? = jsonObj["data"]?.let {
                json.decodeFromJsonElement<AugcVideoSketchPreflightResponse>(it)
            }
            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            // This also passes through the failure-code exception thrown inside this try.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // A successful envelope without data still fails, reporting its code and message.
        val typedData = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(typedData)
    }
}
