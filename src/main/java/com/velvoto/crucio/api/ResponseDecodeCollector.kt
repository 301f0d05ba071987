/*
 * Decodes an HTTP response into its data payload and emits it, or fails with an
 * ApiResponseException. A non-empty ticket-expire header is checked first and ends processing.
 * Otherwise the body is turned into text according to the codec header, parsed as a JSON envelope
 * of code, message and data, and must carry a zero code. Failures during decoding reach callers
 * only as ApiResponseException, while errors thrown by the downstream emit pass through unchanged.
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
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.PickUserCollectionFansValuePageResponse
import li.etc.c.p.T

class ResponseDecodeCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val headerEmpty = value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()
        if (headerEmpty) {
            val body = value.body
            val v = try {
                // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
                val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val string = when (codec) {
                    0 -> body.string()
                    1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                    2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val json = JsonHolder.json
                val jsonObject = json.parseToJsonElement(string).jsonObject
                // A missing code becomes -1 and so fails the check below. A code outside the Int
                // range makes int throw, which also ends as an IO exception.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // msg takes precedence over message when both keys are present.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // On failure the data element is re-serialized as raw JSON so that the
                    // exception carries it.
                    val rawData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                    throw ApiResponseException.Factory.createFailureCodeException(code, message, rawData)
                }
                val data = jsonObject["data"]?.let {
                    json.decodeFromJsonElement(PickUserCollectionFansValuePageResponse.serializer(), it)
                }
                ApiResponse(code, message, longCode, data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.Factory.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.Factory.createResponseIOException(e)
            }
            // A successful envelope without data still fails, carrying its code and message.
            collector.emit(v.data ?: throw ApiResponseException.Factory.createDataNullException(v.code, v.message))
        } else {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
    }
}
