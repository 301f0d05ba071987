/*
 * Wraps a downstream collector of Unit and checks each OkHttp Response before passing anything on.
 * It decodes the body according to the X-Crucio-Codec header, parses it as a JSON object and
 * requires a zero code. A nonzero or absent code becomes a failure exception carrying the message
 * and re-encoded data.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.ApiResponseChecker.checkTicketExpire
import unnamed.JsonHolder.json
import unnamed.gunzipToString
import java.net.SocketTimeoutException

/**
 * 只提取错误码，不提取实体
 */
class ApiCheckCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Runs before the try block, so whatever it throws reaches the caller unwrapped.
        value.checkTicketExpire()
        val body = value.body
        try {
            // A missing or non-numeric header counts as codec 0, and an unknown codec yields an
            // empty string whose parse then fails and surfaces as an IO exception.
            val resultBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> T.d(body.bytes()).gunzipToString()
                2 -> T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)).gunzipToString()
                else -> ""
            }
            val jsonObject = json.parseToJsonElement(resultBody).jsonObject
            // A missing code defaults to -1, which is then treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val serverTimestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg takes precedence over message.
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
                val response = ApiResponse<Any?>(code, message, serverTimestamp, null)
            }
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the generic Throwable branch does not rewrap it as an IO
            // error.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only when the code was 0.
        collector.emit(Unit)
    }
}
