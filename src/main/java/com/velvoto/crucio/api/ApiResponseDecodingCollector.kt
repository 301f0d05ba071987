/*
 * Turns each raw HTTP response into one AddCommentComposite for the wrapped collector. It first
 * checks a ticket-expire header, then unpacks the body as the codec header says, parses it as a
 * JSON object and checks its code. Every failure surfaces as an ApiResponseException, and only a
 * zero code with non-null data reaches collector.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.AddCommentComposite
import unnamed.AddCommentResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiResponseDecodingCollector(
    val collector: FlowCollector<AddCommentComposite?>
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty value stops processing before the body is read, and a missing header
        // becomes empty through orEmpty.
        val ticketExpireHeader = response.header("X-Crucio-Ticket-Expire").orEmpty()
        if (ticketExpireHeader.isNotEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val payload = try {
            val res = response.body
            // A missing or non-numeric header counts as 0, so the body is read as plain text.
            val codecType = response.header("X-Crucio-Codec").orEmpty().toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: base64-wrapped encoded bytes
            val responseString = when (codecType) {
                0 -> res.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(res.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(res.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            // An unknown codec yields an empty string, which parseToJsonElement rejects, so it
            // ends as a response IO exception; a top-level array or primitive fails at jsonObject.
            val jsonObject = json.parseToJsonElement(responseString).jsonObject
            // A missing code gives -1, which counts as a failure; a non-integer code throws here
            // and is wrapped below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever its key exists, even holding null, so message is read only when
            // msg is absent.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, dataString)
            }
            val responseData = jsonObject["data"]?.let { json.decodeFromJsonElement(AddCommentResponse.serializer(), it) }
            ApiResponse(code, message, longCode, responseData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Outside the try, so this exception is thrown directly, unwrapped.
        val data = payload.data ?: throw ApiResponseException.createDataNullException(payload.code, payload.message)
        val composite = AddCommentComposite.fromResponse(data)
        collector.emit(composite)
    }
}
