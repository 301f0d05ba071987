/*
 * Turns each HTTP response from the add-comment request into an AddCommentComposite emitted
 * downstream, or throws an ApiResponseException. The response goes through a ticket-expiry header
 * check, codec-dependent body decoding into a code/message/data envelope, code validation, typed
 * decoding of data, and a null check. The decoded result is then converted by
 * AddCommentComposite.fromResponse. Unexpected failures at each stage are rewrapped as timeout or
 * IO exceptions.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.AddCommentComposite
import unnamed.AddCommentResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * 把 addComment 接口返回的 okhttp.Response 解码、校验，并把结果映射成 [AddCommentComposite] 后 emit 给下游。
 */
class VideoHighlightResponseMapper(
    @JvmField val downstream: FlowCollector<AddCommentComposite?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // This is checked before the body is consumed, so an expired ticket is reported even when
        // the body would also fail to decode.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpiredException()
        }
        val body = response.body
        var longCode = 0L
        val (code, msg, data) = try {
            // For example, a header of "2" means the body is Base64-decoded and then
            // payload-decoded, while an absent header or "x" yields 0 and plain text.
            val codecHeader = response.header("X-Crucio-Codec")?.toIntOrNull()
                ?: 0
            val text = when (codecHeader) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val obj = json.parseToJsonElement(text).jsonObject
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            longCode = obj["code"]?.jsonPrimitive?.long ?: 0L
            // 优先取 "msg"，没有时再取 "message"
            val message = if (obj.containsKey("msg")) {
                obj["msg"]?.jsonPrimitive?.contentOrNull
            } else if (obj.containsKey("message")) {
                obj["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            val dataElement = obj["data"]
            Triple(code, message, dataElement)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            // Reading the body can block on the network, so a socket timeout is mapped to a
            // dedicated timeout exception rather than a generic IO one.
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val r: ApiResponse<AddCommentResponse> = try {
            // A non-zero code is a failure regardless of data. Data is passed along as a JSON
            // string for the exception to carry.
            if (code != 0) {
                val d = data?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, d)
            }
            val decoded = data?.let { JsonHolder.json.decodeFromJsonElement(AddCommentResponse.serializer(), it) }
            ApiResponse(code, msg, longCode, decoded)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: java.net.SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // Only an absent data field yields null here, because JSON null data fails non-nullable
        // decoding above as an IO exception.
        val d = r.data ?: throw ApiResponseException.Factory.createDataNullException(r.code, r.message)

        downstream.emit(AddCommentComposite.fromResponse(d))
    }
}
