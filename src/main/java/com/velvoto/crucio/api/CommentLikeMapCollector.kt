/*
 * Turns each HTTP response into one LikeBean for a downstream collector. A ticket-expiry header
 * aborts first; otherwise the body is read according to the codec header, parsed as a JSON object
 * with code, msg or message, and data fields, and the data is decoded. Every failure reaches the
 * caller as an ApiResponseException.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.LikeBean
import unnamed.FileUtils2
import java.net.SocketTimeoutException

/**
 * Parses each response and emits its data, throwing ApiResponseException on failure.
 */
class CommentLikeMapCollector(private val collector: FlowCollector<LikeBean>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        when {
            // This runs before the body is read, so an expired ticket fails without consuming the
            // body, and any non-empty header value counts.
            !response.header("X-Crucio-Ticket-Expire").isNullOrEmpty() -> {
                throw ApiResponseException.ticketExpired()
            }
        }

        val responseBody: ResponseBody = response.body

        val apiResult: ApiResult<LikeBean> = try {
            // Codec header: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val result = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header falls back to 0. An unknown number yields
                // empty text, which the parse below rejects and fromThrowable wraps.
                1 -> FileUtils2.bytesToString(ByteDecoder.Inflater.decode(responseBody.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.Inflater.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                0 -> responseBody.string()
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(result).jsonObject
            // A missing code becomes -1 and so counts as an error. A non-numeric code makes int
            // throw, which ends in fromThrowable.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever its key exists, even as JSON null, so {"msg":null,"message":"x"}
            // gives a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(LikeBean.serializer(), it)
            }
            ApiResult(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the apiError above is not wrapped again by the Throwable
            // branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (throwable: Throwable) {
            throw ApiResponseException.fromThrowable(throwable)
        }

        // This sits outside the try, so emptyData is not wrapped. It fires when the data key is
        // absent; a JSON null data fails decoding and goes to fromThrowable instead.
        collector.emit(
            apiResult.data ?: throw ApiResponseException.emptyData(apiResult.code, apiResult.message)
        )
    }
}
