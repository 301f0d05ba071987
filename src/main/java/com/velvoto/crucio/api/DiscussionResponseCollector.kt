/*
 * Turns each raw HTTP response into a DiscussPageResponse and passes it to the wrapped collector.
 * emit first rejects an expired ticket based on a header. It then decodes the body according to
 * the codec header, parses the JSON envelope, and throws an ApiResponseException for a non-zero
 * code. Anything thrown while decoding or parsing reaches the caller as an ApiResponseException,
 * and only an envelope with code 0 and data is forwarded downstream.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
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
import unnamed.ApiResponse
import unnamed.DiscussPageResponse
import unnamed.FileUtils
import unnamed.JsonHolder

class DiscussionResponseCollector(
    private val downstreamCollector: FlowCollector<DiscussPageResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 如果 token 过期，直接抛出异常
        val cookie = value.header("X-Crucio-Ticket-Expire")
        // Checked before the body is read and outside the try, so the ticket exception is thrown
        // as is.
        if (!cookie.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json

        val apiResponse = try {
            // A missing or non-numeric header such as "abc" falls back to 0, and the body is read
            // as plain text. The value 2 means Base64 first, then the payload codec, then gunzip.
            // Any other number yields an empty string, which fails to parse below and ends as an
            // IO exception.
            val encodeType = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val responseString: String = when (encodeType) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(
                        Base64.decode(
                            body.bytes(),
                            Base64.NO_WRAP
                        )
                    )
                )

                else -> ""
            }

            val jsonObject: JsonObject = json.parseToJsonElement(responseString).jsonObject
            // A missing code becomes -1 and so counts as an error. A code that is not an integer
            // makes int throw, and the catch turns that into an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both keys exist, and a JSON null value gives a null
            // message.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // A non-zero code is an error; its raw data goes along with the exception
            if (code != 0) {
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createResponseCodeException(code, message, errorData)
            }

            val data = jsonObject["data"]
                ?.let { json.decodeFromJsonElement(DiscussPageResponse.serializer(), it) }
            ApiResponse(code, message, codeLong, data)
        } catch (throwable: Throwable) {
            // Rethrown unchanged so the code exception built above is not wrapped a second time.
            if (throwable is ApiResponseException) {
                throw throwable
            } else if (throwable is SocketTimeoutException) {
                throw ApiResponseException.Factory.createResponseTimeoutException(throwable)
            } else {
                throw ApiResponseException.Factory.createResponseIOException(throwable)
            }
        }

        // This is outside the try, so code 0 with no data field ends as a data-null exception
        // carrying the code and message.
        downstreamCollector.emit(
            apiResponse.data
                ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        )
    }
}
