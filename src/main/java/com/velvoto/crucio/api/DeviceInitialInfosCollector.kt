/*
 * Converts each OkHttp response from the upstream flow into an ApiResponse<DeviceInitialResponse>
 * and emits it downstream. emit first rejects responses that carry a ticket-expire header, then
 * decodes the body according to the codec header and parses the JSON envelope. It then either
 * throws a failure-code exception or builds the typed response. Both stages rethrow
 * ApiResponseException unchanged, turn socket timeouts into timeout exceptions and wrap every
 * other throwable as a response IO exception.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.network.exception.ApiResponseException.Factory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.DeviceInitialResponse
import unnamed.JsonHolder

/**
 * DeviceApi.initialInfos 的响应流转换操作符：
 * 解析包络后，将 data 解析为 [unnamed.DeviceInitialResponse]，并把整个 [ApiResponse] 传给下游
 */
class DeviceInitialInfosCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response
        // Any non-empty value aborts before the body is read; an empty header value is treated the
        // same as no header.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw Factory.createTicketExpiredException()
        }
        val body = response.body
        val json: Json
        val root: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // A missing or non-numeric header falls back to codec 0, the plain-text path. For
            // example, "2" means the bytes are Base64-decoded without line wrapping and then
            // passed to CryptoCodec.decode.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text: String = when (codec) {
                // Each branch reads the body exactly once, since string() and bytes() consume it.
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            // An unknown codec leaves empty text, so parsing fails and is wrapped by
            // createResponseIOException.
            root = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, which is non-zero and so is reported as a failure code in
            // the next stage.
            code = root["code"]?.jsonPrimitive?.int ?: -1
            timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, even with a JSON null value, which yields a null
            // message. "message" is read only when "msg" is absent.
            message = if (root.containsKey("msg")) root["msg"]?.jsonPrimitive?.contentOrNull else root["message"]?.jsonPrimitive?.contentOrNull
        } catch (e: ApiResponseException) {
            // Caught before the Throwable clause so exceptions already in the API type are not
            // wrapped a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw Factory.createTimeoutException(e)
        } catch (e: Throwable) {
            throw Factory.createResponseIOException(e)
        }
        val apiResponse: ApiResponse<DeviceInitialResponse>
        try {
            if (code != 0) {
                // The raw data element is re-serialized to a JSON string so the failure exception
                // carries it; a missing data key gives null.
                val apiData = root["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw Factory.createFailureCodeException(code, message, apiData)
            }
            // A missing data key leaves data null instead of failing; the envelope is still
            // emitted.
            val data = root["data"]?.let { json.decodeFromJsonElement(DeviceInitialResponse.serializer(), it) }
            apiResponse = ApiResponse(
                code = code,
                message = message,
                timestamp = timestamp,
                data = data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw Factory.createTimeoutException(e)
        } catch (e: Throwable) {
            throw Factory.createResponseIOException(e)
        }
        // This call sits outside both try blocks, so exceptions thrown downstream propagate
        // without being wrapped.
        downstream.emit(apiResponse)
    }
}
