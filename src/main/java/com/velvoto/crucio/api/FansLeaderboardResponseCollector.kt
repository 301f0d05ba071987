/*
 * Turns each raw OkHttp Response from upstream into a PickCollectionUserFansValuePageResponse and
 * forwards it downstream. emit rejects the ticket-expire header first, then decodes the body text
 * by codec, then reads the code and msg envelope, and decodes the data field only when the code is
 * 0. Every failure leaves as an ApiResponseException, with a separate factory for each kind of
 * error.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.JsonHolder
import unnamed.PickCollectionUserFansValuePageResponse
import java.net.SocketTimeoutException

class FansLeaderboardResponseCollector(
    @JvmField val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a Response throws ClassCastException here, outside both try blocks,
        // so it is not wrapped.
        val response = value as Response

        // Any non-empty ticket-expire header aborts before the body is read.
        if (response.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }

        val body = response.body
        val root: JsonObject
        var code = -1
        var codeAsLong = 0L
        var msg: String? = null
        try {
            // The X-Crucio-Codec header selects how the body text is encoded
            val rawText = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> li.etc.c.p.T.d(body.bytes()).decodeGzip()
                2 -> li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)).decodeGzip()
                else -> ""
            }
            root = JsonHolder.json.parseToJsonElement(rawText).jsonObject
            // A missing code becomes -1 and so counts as a failure below; a non-primitive or
            // out-of-Int-range code throws and is wrapped as an IO exception.
            code = root["code"]?.jsonPrimitive?.int ?: -1
            codeAsLong = root["code"]?.jsonPrimitive?.long ?: 0L
            msg = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        val apiResponse = try {
            if (code != 0) {
                // On failure, any data element is re-serialized to a JSON string so the exception
                // can carry it.
                val dataOriginJson = root["data"]
                var dataOriginString: String? = null
                if (dataOriginJson != null) {
                    dataOriginString = JsonHolder.json.encodeToString(JsonElement.serializer(), dataOriginJson)
                }
                throw ApiResponseException.Companion.createFailureCodeException(code, msg, dataOriginString)
            }
            val dataJson = root["data"]
            val data = if (dataJson != null) {
                JsonHolder.json.decodeFromJsonElement(PickCollectionUserFansValuePageResponse.serializer(), dataJson)
            } else {
                null
            }
            ApiResponse(code = code, message = msg, timestamp = codeAsLong, data = data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        val data = apiResponse.data
        if (data != null) {
            downstream.emit(data)
        } else {
            // Code 0 with no data field ends here instead of emitting null.
            throw ApiResponseException.Companion.createDataNullException(apiResponse.code, apiResponse.message)
        }
    }
}
