/*
 * Wraps a downstream collector of NotifyResponse and turns each OkHttp Response into one emitted
 * payload. It decodes the body per the X-Crucio-Codec header, parses it as JSON and, on code 0,
 * decodes the data field into a NotifyResponse and emits it. A nonzero code, a missing data field,
 * a timeout or any decode or parse error ends in an ApiResponseException instead of an emission.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.ApiResponseChecker.checkTicketExpire
import unnamed.JsonHolder.json
import unnamed.NotifyResponse
import unnamed.gunzipToString
import java.net.SocketTimeoutException

/**
 * 需要提取body中的data实体
 */
class ApiDataCollector(private val collector: FlowCollector<NotifyResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        value.checkTicketExpire()
        val body = value.body
        // The try expression evaluates to the built ApiResponse, and anything thrown inside it is
        // mapped to an ApiResponseException by the catches below.
        val response = try {
            val resultBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                // Codec 1 passes the raw bytes through T.d before gunzip, while codec 2 first
                // Base64-decodes them without line wrapping.
                1 -> T.d(body.bytes()).gunzipToString()
                2 -> T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)).gunzipToString()
                else -> ""
            }
            val jsonObject = json.parseToJsonElement(resultBody).jsonObject
            // An absent code defaults to -1 and so takes the failure branch.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val serverTimestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.contains("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.contains("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataString = jsonObject["data"]?.let {
                    json.encodeToString(it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, dataString)
            } else {
                ApiResponse(
                    code = code,
                    message = message,
                    timestamp = serverTimestamp,
                    data = jsonObject["data"]?.let {
                        // A data value that does not match NotifyResponse throws here and is
                        // reported as an IO exception by the Throwable branch.
                        json.decodeFromJsonElement<NotifyResponse>(it)
                    }
                )
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Must come before the Throwable catch, otherwise timeouts would be reported as IO
            // errors.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val data = response.data
            ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        collector.emit(data)
    }
}
