/*
 * Turns each raw HTTP response into a CommentDetailPageResponse for the downstream collector or
 * throws an ApiResponseException: it checks the ticket-expire header, decodes the body by codec,
 * parses the JSON envelope, then rejects a nonzero code or missing data.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import li.etc.c.p.T
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiJson
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.CommentDetailPageResponse
import java.net.SocketTimeoutException

class ResponseDecodingCollector9(
    private val downstream: FlowCollector<CommentDetailPageResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // Checked before the body is read, so an expired ticket fails without decoding anything.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body

        val apiResponse = try {
            // X-Crucio-Codec tells how the body text is encoded
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val json = ApiJson.json
            val jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and fails the check below; a non-numeric code surfaces as
            // a parse exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message whenever the key exists, even if its value is JSON null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createApiCodeException(code, message, dataString)
            }

            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(CommentDetailPageResponse.serializer(), it) }
            ApiResponse(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createParseException(e)
        }

        val data = apiResponse.data

        // A success code with no data field still fails, so downstream only sees non-null values.
        if (data == null) {
            throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        }

        downstream.emit(data)
    }
}
