/*
 * Turns raw HTTP responses into decoded payloads for a downstream collector. Each response is
 * first checked for the ticket-expire header. Its body is then decoded according to the codec
 * header and parsed as a JSON object whose code and message are read. A non-zero code, a zero code
 * without a data field, or a failure while decoding or parsing ends in an ApiResponseException.
 * Otherwise the data element is decoded with the UgcUpdateWritersResponse serializer and emitted
 * as T.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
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
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcUpdateWritersResponse
import java.net.SocketTimeoutException

internal class DelayedSensorPost<T>(private val downstream: FlowCollector<T>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty value stops the request before the body is read; a missing or empty header
        // lets it through.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = value.body
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val codeLong: Long
        val message: String?
        try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val string = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            body.bytes(),
                            Base64.NO_WRAP
                        )
                    )
                )

                else -> ""
            }

            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(string).jsonObject
            // A missing code gives -1 here, so it counts as a failure below, but 0 for codeLong. A
            // code that is not an Int-sized primitive throws and becomes a parse exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, msg wins over message; a JSON null in either gives a null
            // message.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createParseException(e)
        }

        val apiResponse: ApiResponse<*>
        try {
            if (code != 0) {
                var dataString: String? = null
                val element = jsonObject["data"]
                if (element != null) {
                    // The data element is turned back into a JSON string so the failure exception
                    // carries it as-is; it stays null when data is absent.
                    dataString = json.encodeToString(JsonElement.serializer(), element)
                }
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    dataString
                )
            }
            var data: Any? = null
            val element = jsonObject["data"]
            if (element != null) {
                // A data shape that does not match the serializer throws and is turned into a
                // parse exception.
                data = json.decodeFromJsonElement(UgcUpdateWritersResponse.serializer(), element)
            }
            apiResponse = ApiResponse(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createParseException(e)
        }

        // Reached only with code 0 and no data field, which ends in an empty-data exception
        // instead of an emit.
        val result = apiResponse.data
            ?: throw ApiResponseException.createEmptyDataException(apiResponse.code, apiResponse.message)
        // Emitted outside both try blocks, so exceptions from the downstream collector propagate
        // unwrapped.
        downstream.emit(result as T)
    }
}
