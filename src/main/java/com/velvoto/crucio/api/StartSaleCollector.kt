/*
 * Handles the response to a start-sale request: after rejecting a flagged ticket expiry, it
 * decodes the body per the X-Crucio-Codec header, parses the JSON envelope, and emits Unit
 * downstream only when code equals ApiResponse.SUCCEED_CODE. The data field is used only to enrich
 * the failure exception. Reading, parsing and code errors all reach the caller as
 * ApiResponseException, and nothing is emitted then.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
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
import okhttp3.ResponseBody
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder

class StartSaleCollector(
    private val downstream: FlowCollector<Unit>,
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        EmptyHolder2.INSTANCE
        // A non-empty value of this header is enough to fail, before the body is consumed and
        // without being wrapped by the handlers below.
        response.header("X-Crucio-Ticket-Expire")
            ?.takeIf { it.isNotEmpty() }
            ?.let { throw ApiResponseException.Companion.createTicketExpireException() }

        val body: ResponseBody = response.body

        var code: Int
        var data: JsonElement? = null
        var timestamp: Long = 0
        var message: String? = null
        try {
            val stringBuilder = buildString {
                // Unparseable or absent header values default to 0; for example a header of 2
                // means Base64-decode, then CryptoCodec.decode, then convert to text, while any
                // unlisted value leaves the text empty so parsing fails.
                val codec: Int = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

                when (codec) {
                    0 -> {
                        append(body.string())
                    }

                    1 -> {
                        val text: String = FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                        append(text)
                    }

                    2 -> {
                        val bytes: ByteArray = body.bytes()
                        val src: ByteArray = Base64.decode(bytes, Base64.NO_WRAP)
                        val text: String = FileUtils2.bytesToString(CryptoCodec.decode(src))
                        append(text)
                    }
                }
            }

            val string: String = stringBuilder
            val defaultCode: Int = ApiResponse.DEFAULT_CODE
            val json: Json = JsonHolder.json
            val parseToJsonElement: JsonElement = json.parseToJsonElement(string)
            val jsonObject: JsonObject = parseToJsonElement.jsonObject

            // Without a code key this is -1; a non-integer or non-primitive code throws and
            // becomes an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            data = jsonObject["data"]
            timestamp = (jsonObject["code"]?.jsonPrimitive?.long ?: 0)
            // The msg key is preferred whenever present, even with a null value, so message is
            // read only when msg is absent.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else null
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        try {
            // A rejected code produces a failure exception with the code, message and the data
            // serialized back to a JSON string, or null when there was no data key.
            if (code != ApiResponse.SUCCEED_CODE) {
                throw ApiResponseException.Companion.createFailureCodeException(
                    code,
                    message,
                    data?.let { JsonHolder.json.encodeToString(it) }
                )
            } else {
                ApiResponse<Unit>(
                    code = code,
                    message = message,
                    timestamp = timestamp,
                    data = null
                )
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        // Reached only after the success check; exceptions thrown by the downstream collector
        // propagate without remapping.
        downstream.emit(Unit)
    }
}
