/*
 * Turns each HTTP response into a MomentCommentPageResponse for the downstream collector, or
 * throws an ApiResponseException. emit checks the ticket-expiry header, decodes the body by codec,
 * parses the JSON envelope, rejects non-zero codes and forwards the decoded data field. Failures
 * inside parsing are mapped to ApiResponseException factories.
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
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.Moment2CommentPageResponse as MomentCommentPageResponse
import unnamed.FileUtils2.bytesToString
import li.etc.c.CryptoCodec

class ApiResponseCollector29(
    private val downstream: FlowCollector<MomentCommentPageResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value aborts before the body is read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val apiResponse = try {
            // The X-Crucio-Codec header tells how the body is encoded
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val json = when (codec) {
                0 -> body.string()
                1 -> bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json2 = JsonHolder.json
            val jsonObject = json2.parseToJsonElement(json).jsonObject
            // A missing code becomes -1 and so counts as a failure; a non-integer value throws and
            // becomes an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message; if msg is present but JSON null, message is not consulted.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The failure payload is re-encoded as a JSON string, or null when data is absent.
                val exceptionData = jsonObject["data"]?.let { json2.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, exceptionData)
            }
            val data = jsonObject["data"]?.let { json2.decodeFromJsonElement(MomentCommentPageResponse.serializer(), it) }
            ApiResponse(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A zero code without a data field still fails, carrying the code and message.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
