/*
 * Decodes each HTTP response into a story collection page and hands it to the downstream
 * collector. An expired-ticket header stops it at once; otherwise the codec header selects how the
 * body bytes become text, which is read as a JSON envelope. Errors from any step surface as
 * ApiResponseException, so callers handle one exception type.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.StoryCollectionPageResponse as CollectionModel
import unnamed.FileUtils
import unnamed.JsonConfig

class CollectionFlowCollector(private val collector: FlowCollector<CollectionModel>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty value of this header counts as expiry; the body is never touched in that
        // case.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val responseBody = response.body
        val apiResponse2: ApiResponse2<CollectionModel> = try {
            // The codec header tells how the body is encoded: 0 plain, 1 raw bytes, 2 Base64
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils.bytesToString(T.d(responseBody.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // Presence, not value, decides: "msg": null yields a null message even if "message" is
            // also set.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // Any code other than 0 is an error; the data field, if present, is re-encoded to a
            // JSON string for the exception.
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(CollectionModel.serializer(), it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts keep their own exception kind so they can be told apart from other
            // failures.
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // A successful code with the data key missing lands here and throws emptyData with that
        // code and message.
        val result = apiResponse2.data
            ?: throw ApiResponseException.emptyData(apiResponse2.code, apiResponse2.message)
        collector.emit(result)
    }
}
