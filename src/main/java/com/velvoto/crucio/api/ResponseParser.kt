/*
 * Converts each upstream HTTP Response into one AddCommentComposite for the downstream collector.
 * It follows the same sequence as EmptyResponseParser: decode the body by codec, read code and
 * message from the JSON envelope, and throw on a non-zero code. It then decodes the data field as
 * AddCommentResponse and maps it through AddCommentComposite.fromResponse. Every failure reaches
 * the caller as an ApiResponseException, and nothing is emitted for that response.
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
import okhttp3.Response
import unnamed.AddCommentComposite
import unnamed.AddCommentResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ResponseParser(val collector: FlowCollector<AddCommentComposite?>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        val raw = response
        val json = JsonHolder.json
        val body = response.body
        // A missing or unparsable header means codec 0, which is plain text.
        val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

        // An expired ticket is rejected before any body bytes are read.
        if (!raw.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        // Codec 0 is plain text; 1 and 2 go through the native decoder, 2 being Base64-wrapped first
        val jsonStr = try {
            when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Catching Throwable last turns decoder failures, bad Base64 input and any other error
            // into IO exceptions, while an ApiResponseException raised inside is rethrown as it
            // is.
            throw ApiResponseException.createResponseIOException(e)
        }

        val jsonObject: JsonObject
        val code: Int
        val _timestamp: Long
        val msg: String?
        try {
            jsonObject = json.parseToJsonElement(jsonStr).jsonObject
            // A missing code yields -1, so the response counts as a failure.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            _timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The "message" key is consulted only when "msg" is absent, so an explicit null "msg"
            // gives a null message.
            msg = if (jsonObject.containsKey("msg")) {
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

        val resp = try {
            val _data = jsonObject["data"]
            if (code != 0) {
                val dataStr = _data?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, msg, dataStr)
            }

            // An absent data key leaves data null, while a data element of the wrong shape fails
            // decoding and is wrapped as an IO exception by the catch below.
            val data = _data?.let { json.decodeFromJsonElement(AddCommentResponse.serializer(), it) }
            ApiResponse(code, msg, _timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A success code with null or missing data is still an error, and createDataNullException
        // receives the code and message.
        val result = (resp.data
            ?: throw ApiResponseException.createDataNullException(resp.code, resp.message)).let {
            AddCommentComposite.fromResponse(it)
        }

        // Exactly one item is emitted per upstream response, and only after every check has
        // passed.
        collector.emit(result)
    }
}
