/*
 * Turns one HTTP response into the version number of a single story. It first rejects responses
 * that carry a ticket-expire header, then decodes the body as the X-Crucio-Codec header says and
 * parses it as a JSON object to read code, message and data. A nonzero code becomes a failure
 * exception that carries the raw data JSON. On success, data is decoded as
 * AcquireCharactersResponse and the version of the story whose uuid equals storyUuid goes
 * downstream. Parse and decode errors are rethrown as ApiResponseException, with socket timeouts
 * kept apart from other IO failures.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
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
import unnamed.AcquireCharactersResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

internal class ApiResponseCollector11(private val downstream: FlowCollector<Int>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value in this header stops processing before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body

        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val longCode: Long
        val message: String?
        try {
            // 0: plain body, 1: encoded body, 2: Base64 of the encoded body
            val responseString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(responseString).jsonObject
            // A missing code key gives -1, so the check below fails. A value that is not an
            // integer throws here and is reported as an IO exception.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // This reads the same key as code, but defaults to 0 rather than -1 when it is absent.
            longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If the msg key exists it wins over message, even when its value is JSON null.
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
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val response = try {
            if (code != 0) {
                // The data element is turned back into JSON text so the failure exception can
                // carry the payload unchanged.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(AcquireCharactersResponse.serializer(), it)
            }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A success code with no data key at all ends here with a data-null exception.
        val data = response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)

        // For example, with storyUuid "a" and stories with uuids "b" then "a", the second story's
        // version is chosen; with no match the result is null.
        val version = data.ugcStories.firstOrNull { it.uuid == data.storyUuid }?.version

        // checkNotNull throws IllegalStateException here; this is outside both try blocks, so it
        // is not wrapped as ApiResponseException.
        downstream.emit(checkNotNull(version))
    }
}
