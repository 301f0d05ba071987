/*
 * Maps an HTTP response to a LikeBean holding the server's like count and a liked flag taken from
 * the constructor's cancel argument. The response goes through the same ordered checks:
 * ticket-expire header, body decoding chosen by the codec header, then the JSON envelope's code
 * and message, then data. The data element is decoded directly into LikeBean, but only its
 * likeCount is kept; the emitted liked state comes from cancel, not from the response.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.LikeBean
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.toText
import li.etc.c.CryptoCodec

@Suppress("SameParameterValue")
class LikeStateCollector(private val downstream: FlowCollector<LikeBean>, private val cancel: Boolean) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val jsonData = run {
            if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
                throw ApiResponseException.createTicketExpireException()
            }
            val body = value.body
            try {
                // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
                val contentString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> CryptoCodec.INSTANCE.decode(body.bytes()).toText()
                    2 -> CryptoCodec.INSTANCE.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)).toText()
                    else -> ""
                }
                JsonHolder.json.parseToJsonElement(contentString).jsonObject
            } catch (e: ApiResponseException) {
                // ApiResponseException passes through as is; only other errors are wrapped.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(e)
            } catch (e: Throwable) {
                throw ApiResponseException.createResponseIOException(e)
            }
        }
        val apiResponse = try {
            // Any code other than 0, including -1 for a missing code, raises a failure exception
            // carrying code, message and raw data.
            val code = jsonData["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonData["code"]?.jsonPrimitive?.long ?: 0L
            val message = run {
                if (jsonData.containsKey("msg")) {
                    jsonData["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonData.containsKey("message")) {
                    jsonData["message"]?.jsonPrimitive?.contentOrNull
                } else null
            }
            val dataEl = jsonData["data"]
            val failure = code != 0
            if (failure) {
                throw ApiResponseException.createFailureCodeException(code, message, dataEl?.let {
                    JsonHolder.json.encodeToString(dataEl)
                })
            }
            ApiResponse(code, message, timestamp, dataEl?.let {
                // A JSON null or an element that does not match LikeBean throws here and is
                // reported as an IO exception.
                JsonHolder.json.decodeFromJsonElement<LikeBean>(dataEl)
            })
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Only a response with no data key gets here with null data, because JSON null data
        // already failed decoding above.
        apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        // cancel = true gives a liked flag of false, and cancel = false gives true.
        val signin = LikeBean(apiResponse.data.likeCount, !cancel)
        downstream.emit(signin)
    }
}
