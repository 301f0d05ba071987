/*
 * Checks the response of a call that returns no payload and signals success by emitting Unit
 * downstream. The body is decoded as a codec header says, and code and message are read from the
 * JSON envelope. A non-zero code throws, and the data field is never decoded into a type. Decoding
 * and parsing failures leave as ApiResponseException.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import app.network2.ResponseParser
import java.net.SocketTimeoutException

/**
 * Only completion matters here: downstream receives one Unit for each response whose code is zero.
 */
class ResponseUnitCollector7(val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val res: Response = value
        val parser: ResponseParser = ResponseParser
        // Any non-empty expired-ticket header aborts before the body is touched, whatever the
        // status code.
        if (!res.header("X-Crucio-Ticket-Expire").isNullOrEmpty())
            throw ApiResponseException.createTicketExpireException()
        val body: ResponseBody = res.body
        try {
            // The codec header tells how the body is encoded: 0 plain, 1 raw bytes, 2 Base64 bytes
            val content: String = when (res.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header counts as 0, reading the body as text.
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.INSTANCE.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.INSTANCE.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val kobj: JsonObject = JsonHolder.json.parseToJsonElement(content).jsonObject
            val codeElement = kobj["code"]
            // A missing code becomes -1 and so takes the failure branch below.
            val code: Int = if (codeElement == null) -1 else codeElement.jsonPrimitive.int
            val codeLongElement = kobj["code"]
            val codeLong: Long = if (codeLongElement == null) 0 else codeLongElement.jsonPrimitive.long
            val message: String?
            if (kobj.containsKey("msg")) {
                val msgElement = kobj["msg"]
                message = if (msgElement == null) null else msgElement.jsonPrimitive.contentOrNull
            } else {
                val messageElement = kobj["message"]
                message = if (messageElement == null) null else messageElement.jsonPrimitive.contentOrNull
            }
            try {
                if (code != 0) {
                    // Any data sent with a failure is kept as JSON text in the exception for the
                    // caller to inspect.
                    throw ApiResponseException.createFailureCodeException(code, message, kobj.get("data").let { r -> if (r == null) null else JsonHolder.json.encodeToString(JsonElement.serializer(), r) })
                } else {
                    kobj["data"]
                    ApiResponse<Unit>(code, message, codeLong, null)
                }
            } catch (exc: ApiResponseException) {
                // Typed exceptions are rethrown as they are so the catch-all does not turn them
                // into IO errors.
                throw exc
            } catch (exc: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(exc)
            } catch (e2: Throwable) {
                throw ApiResponseException.createResponseIOException(e2)
            }
        } catch (exc: ApiResponseException) {
            throw exc
        } catch (exc: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(exc)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only on a zero code; unlike payload collectors, absent or null data does not
        // fail here.
        downstream.emit(Unit)
    }
}
