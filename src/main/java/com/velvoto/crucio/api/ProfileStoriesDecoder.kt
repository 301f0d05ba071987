/*
 * Decodes one HTTP response into a ListSerializersD value and forwards it to the downstream
 * collector, which makes this class a collector-to-collector adapter. It first rejects responses
 * with a ticket-expire header, then unpacks the body by codec header into text. That text is read
 * as a JSON envelope, and code, message and data are checked in that order. Although downstream
 * accepts null, the final step only emits a non-null value or throws.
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
import li.etc.c.CryptoCodec as ResponseCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.ListSerializersD
import java.net.SocketTimeoutException

class ProfileStoriesDecoder(
    val downstream: FlowCollector<ListSerializersD?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // The header check runs before the body is touched, so an expired ticket never consumes
        // the body.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = response.body
        val apiResponse: ApiResponse<ListSerializersD>
        try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // For example, codec 2 reads the bytes, Base64-decodes them without line wrapping,
            // runs ResponseCodec.decode and gunzips the result to text.
            val rawBody = when (codec) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(ResponseCodec.decode(body.bytes()))
                2 -> body.bytes().let {
                    FileUtils.gunzipToString(ResponseCodec.decode(Base64.decode(it, Base64.NO_WRAP)))
                }
                else -> ""
            }
            val json = JsonHolder.json
            val root = json.parseToJsonElement(rawBody).jsonObject
            // A code that is missing or JSON null falls back to -1 and is then rejected as a
            // failure code.
            val bodyCode = root["code"]?.jsonPrimitive?.int
                ?: -1
            val bodyTimestamp = root["code"]?.jsonPrimitive?.long
                ?: 0L
            // For example, with {"msg":null,"message":"x"} the message is null, because the msg
            // key exists.
            val bodyMessage = if (root.containsKey("msg")) {
                root["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                root["message"]?.jsonPrimitive?.contentOrNull
            }
            val bodyData = root["data"]
            if (bodyCode != 0) {
                throw ApiResponseException.Factory.createFailureCodeException(
                    bodyCode,
                    bodyMessage,
                    bodyData?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            } else {
                // A JSON null data element is handed to the ListSerializersD serializer rather
                // than being skipped here.
                val data = bodyData?.let {
                    json.decodeFromJsonElement(ListSerializersD.serializer(), it)
                }
                apiResponse = ApiResponse(
                    bodyCode,
                    bodyMessage,
                    bodyTimestamp,
                    data
                )
            }
        } catch (e: ApiResponseException) {
            // Catch order matters: the timeout and catch-all handlers would otherwise rewrap this
            // already-typed exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Covers parse, Base64, codec and gunzip errors as well as body read failures.
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // Missing data with code 0 is reported as a data-null exception that carries the code and
        // message.
        downstream.emit(
            apiResponse.data
                ?: throw ApiResponseException.Factory.createDataNullException(
                    apiResponse.code,
                    apiResponse.message
                )
        )
    }
}
