/*
 * Turns one HTTP response into an AudioBean and passes it to the downstream collector, acting as a
 * collector stage between flows. The body is first turned into text according to a codec header,
 * then parsed as a JSON envelope with code, message and data fields. A non-zero code, any decoding
 * failure or missing data becomes an ApiResponseException. Each emitted response is handled on its
 * own, and the body is read once.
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
import unnamed.AudioBean
import unnamed.FileUtils
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class AudioUploadDecoder(
    val downstream: FlowCollector<AudioBean>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty ticket-expire header stops processing before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = response.body
        val apiResponse: ApiResponse<AudioBean>
        try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // The codec header defaults to 0 when it is missing or not an integer; an unknown
            // value yields no text, so parsing below throws and the catch-all reports it.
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
            // A missing code becomes -1, so an envelope without a code is treated as a failure.
            val bodyCode = root["code"]?.jsonPrimitive?.int
                ?: -1
            val bodyTimestamp = root["code"]?.jsonPrimitive?.long
                ?: 0L
            // If the msg key is present, its value is used even when null; message is read only
            // when msg is absent.
            val bodyMessage = if (root.containsKey("msg")) {
                root["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                root["message"]?.jsonPrimitive?.contentOrNull
            }
            val bodyData = root["data"]
            if (bodyCode != 0) {
                // The data element is passed on as JSON text so the failure keeps the server
                // payload.
                throw ApiResponseException.Factory.createFailureCodeException(
                    bodyCode,
                    bodyMessage,
                    bodyData?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            } else {
                val data = bodyData?.let {
                    json.decodeFromJsonElement(AudioBean.serializer(), it)
                }
                apiResponse = ApiResponse(
                    bodyCode,
                    bodyMessage,
                    bodyTimestamp,
                    data
                )
            }
        } catch (e: ApiResponseException) {
            // This is rethrown as is so the catch-all below does not wrap the exceptions thrown
            // above.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // The emit sits outside the try, so exceptions from downstream are not wrapped; a success
        // code with absent or null data still fails here.
        downstream.emit(
            apiResponse.data
                ?: throw ApiResponseException.Factory.createDataNullException(
                    apiResponse.code,
                    apiResponse.message
                )
        )
    }
}
