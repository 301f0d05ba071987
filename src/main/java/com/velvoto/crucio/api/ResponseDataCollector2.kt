/*
 * Turns each HTTP response from an upstream flow into an InnerVoiceResult and passes it to the
 * downstream collector. A ticket-expire header rejects the response first. Otherwise the body is
 * read as plain, decrypted, or Base64-decoded then decrypted text, depending on the codec header.
 * That text is parsed as a JSON object and its code is checked. Failures in reading or decoding
 * reach the caller as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.InnerVoiceResult
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class ResponseDataCollector2(private val downstream: FlowCollector<InnerVoiceResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // This check runs before the body is read, so an expired ticket fails even when the body
        // is valid. Any non-empty header value counts.
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        // The try block yields the parsed ApiResponse. Its catch clauses map every failure into
        // one exception type.
        val apiResponse = try {
            // X-Crucio-Codec: 0 plain text, 1 encrypted bytes, 2 Base64 of encrypted bytes
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                // Codec 1 sends the raw body bytes straight to the decryptor. Codec 2
                // Base64-decodes them first.
                1 -> FileUtils2.bytesToString(CryptoCodec.instance.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.instance.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // An unknown codec leaves empty text, which fails to parse here and becomes an unknown
            // exception. A JSON array or primitive fails at the jsonObject step in the same way.
            val jsonObject = JsonHolder.json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1, so a body with no code is treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If a msg key exists it is used even when its value is null, and message is not read.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                // Data is turned back into a JSON string so the failure exception carries the raw
                // payload.
                val data = jsonObject["data"]?.let { JsonHolder.json.encodeToString<JsonElement>(it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            // Reached only when code is 0. A data field that does not match InnerVoiceResult
            // throws here and becomes an unknown exception.
            ApiResponse(
                code = code,
                message = message,
                timestamp = time,
                data = jsonObject["data"]?.let { JsonHolder.json.decodeFromJsonElement<InnerVoiceResult>(it) }
            )
        } catch (e: ApiResponseException) {
            // This rethrows unchanged so that exceptions built above are not rewrapped by the
            // Throwable branch.
            throw e
        } catch (e: SocketTimeoutException) {
            // A timeout while reading the body becomes a timeout exception.
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createUnknownException(e)
        }

        // This sits outside the try, so the data-null exception reaches the caller without being
        // rewrapped as unknown.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)

        downstream.emit(data)
    }
}
