/*
 * Decodes each HTTP response into a decoration item and emits it downstream. The body is decoded
 * as the codec header directs and parsed as a JSON envelope with code, msg or message, and data. A
 * nonzero code, absent data or any read or parse failure throws an ApiResponseException, and
 * nothing is emitted.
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
import unnamed.CollectionDecorationResponse as DecorationItemModel
import unnamed.FileUtils
import unnamed.JsonConfig

class CollectionDecorationItemsFlowCollector(private val collector: FlowCollector<DecorationItemModel>) :
    FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Checked before the body is read, so an expired ticket fails even when the body is empty
        // or malformed.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val responseBody = response.body
        val apiResponse2: ApiResponse2<DecorationItemModel> = try {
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
            // The same field is read as Int and Long; a value outside Int range makes the Int read
            // throw, which the Throwable catch wraps.
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // A present "msg" key wins even when its value is null; "message" is used only when
            // "msg" is absent.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // For example, code 7 with data {"a":1} throws apiError(7, message, "{\"a\":1}"),
                // giving the caller the raw payload as JSON text.
                val errorData = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(DecorationItemModel.serializer(), it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // Outside the try, so a zero code with no data key fails as emptyData rather than being
        // wrapped.
        val result = apiResponse2.data
            ?: throw ApiResponseException.emptyData(apiResponse2.code, apiResponse2.message)
        collector.emit(result)
    }
}
