/*
 * Decodes each OkHttp response from an upstream flow into an AugcCollectionCandidateResponse and
 * passes it downstream. It checks the ticket-expire header, decodes the body as the codec header
 * says, parses the JSON envelope and checks its code, then deserializes the "data" field when the
 * code is 0. Parse and decoding failures become ApiResponseException values. A successful envelope
 * without data is rejected, so downstream only receives a non-null payload.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.AugcCollectionCandidateResponse
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class ApiResponseDecodingCollector2(private val downstream: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        EmptyHolder2.INSTANCE
        // A non-empty ticket-expire header throws before the body is touched.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        } else {
            val body = value.body
            val response = try {
                // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
                val text = when (value.header("X-Crucio-Codec", null)?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> FileUtils2.bytesToString(CryptoCodec.instance.decode(body.bytes()))
                    2 -> FileUtils2.bytesToString(CryptoCodec.instance.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val root = JsonHolder.json.parseToJsonElement(text).jsonObject
                val code = root["code"]?.jsonPrimitive?.int ?: -1
                val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
                // Whether the "msg" key is present decides the source even if its value is null,
                // and "message" is read only when "msg" is absent.
                val message = if (root.containsKey("msg")) {
                    root["msg"]?.jsonPrimitive?.contentOrNull
                } else {
                    root["message"]?.jsonPrimitive?.contentOrNull
                }
                try {
                    if (code == 0) {
                        val dataElement = root["data"]
                        // A payload that does not match the serializer throws here, and the inner
                        // Throwable catch turns that into a response IO exception.
                        val data = dataElement?.let { JsonHolder.json.decodeFromJsonElement(AugcCollectionCandidateResponse.serializer(), it) }
                        ApiResponse(
                            code = code,
                            message = message,
                            timestamp = timestamp,
                            data = data
                        )
                    } else {
                        // Non-zero codes, including -1 from a missing code, carry the raw data
                        // JSON text along with the code and message.
                        throw ApiResponseException.Factory.createFailureCodeException(
                            code,
                            message,
                            root["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                        )
                    }
                } catch (thrown: ApiResponseException) {
                    throw thrown
                } catch (thrown: SocketTimeoutException) {
                    throw ApiResponseException.Factory.createResponseTimeoutException(thrown)
                } catch (thrown: Throwable) {
                    throw ApiResponseException.Factory.createResponseIOException(thrown)
                }
            } catch (thrown: ApiResponseException) {
                throw thrown
            } catch (thrown: SocketTimeoutException) {
                throw ApiResponseException.Factory.createResponseTimeoutException(thrown)
            } catch (thrown: Throwable) {
                throw ApiResponseException.Factory.createResponseIOException(thrown)
            }
            // Absent data with code 0 counts as an error, and the envelope's code and message are
            // passed to the exception.
            if (response.data == null) {
                throw ApiResponseException.Factory.createDataNullException(response.code, response.message)
            } else {
                downstream.emit(response.data)
            }
        }
    }
}
