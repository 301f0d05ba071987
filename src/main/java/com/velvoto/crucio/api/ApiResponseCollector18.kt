/*
 * Turns each raw HTTP response from upstream into a decoded payload and forwards it to the
 * downstream collector. emit first rejects responses carrying a ticket-expire header. It then
 * decodes the body according to the codec header: plain text, codec-decoded gzip, or Base64
 * followed by codec-decoded gzip. The JSON envelope is parsed for code, timestamp and message, and
 * a nonzero code or absent data is thrown as an ApiResponseException, while other errors are
 * wrapped as timeout or IO exceptions. The data field is deserialized with CommentUser200's
 * serializer before it is emitted.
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
import unnamed.FileUtils2
import unnamed.LikeBean as CommentUser200
import unnamed.JsonConfig

class ApiResponseCollector18<T>(@JvmField val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val response = value as Response
        val ticketExpireHeader = response.header("X-Crucio-Ticket-Expire")

        // Any non-empty value of this header, whatever its content, stops processing before the
        // body is read.
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body

        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // A missing or non-numeric header counts as 0, plain text; for example "2" means the
            // body is Base64 text that decodes to codec-encoded gzip bytes. Any other number
            // yields an empty string, whose parse fails and surfaces as a response IO exception.
            val responseJsonString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()

                1 -> {
                    val gzData = CryptoCodec.decode(body.bytes())
                    FileUtils2.gunzipToString(gzData)
                }

                2 -> {
                    val gzData = CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                    FileUtils2.gunzipToString(gzData)
                }

                else -> ""
            }

            jsonObject = JsonConfig.json.parseToJsonElement(responseJsonString).jsonObject

            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence whenever the key exists, even if its value is JSON null;
            // message is read only when msg is absent.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val result = try {
            val data = jsonObject["data"]

            // Any nonzero code fails here, and the exception carries the raw data re-encoded as
            // JSON text, or null when the key is absent.
            if (code != 0) {
                val dataJson = data?.let {
                    JsonConfig.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, dataJson)
            }

            val dataValue = data?.let {
                JsonConfig.json.decodeFromJsonElement(CommentUser200.serializer(), it)
            }
            ApiResponse(code, message, timestamp, dataValue)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Reached only with code 0, so a missing data key still fails here instead of emitting
        // null.
        if (result.data == null) {
            throw ApiResponseException.createDataNullException(result.code, result.message)
        }
        downstream.emit(result.data as T)
    }
}
