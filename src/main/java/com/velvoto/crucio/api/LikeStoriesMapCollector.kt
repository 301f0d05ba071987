/*
 * Maps each HTTP response in a flow to its decoded LikeStoriesData and emits that value
 * downstream, or fails with an ApiResponseException. emit rejects a response that carries a
 * ticket-expire header, decodes the body according to the codec header, parses it as a JSON
 * object, requires a code of 0 and then decodes the data field. A success code with no data field
 * is also treated as an error, so downstream receives only non-null LikeStoriesData.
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
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.LikeStoriesData
import java.net.SocketTimeoutException

class LikeStoriesMapCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        // The try block yields an ApiResponse2; decoding failures, including a data field that
        // doesn't match LikeStoriesData, become ApiResponseException.unknown, and a read timeout
        // becomes timeout.
        val apiResponse = try {
            // X-Crucio-Codec: 0 plain text, 1 body run through T.d, 2 Base64 (NO_WRAP) body run through T.d
            val raw = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(li.etc.c.p.T.d(body.bytes()))
                2 -> FileUtils.bytesToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(raw).jsonObject
            // A missing code gives -1 and counts as an error; for example, {"data":{}} throws
            // responseError with code -1.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The msg key wins over message, and a JSON null in either key gives null.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // On error, the data field is kept as JSON text and passed to the exception.
                val dataString = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.responseError(code, msg, dataString)
            }
            val parsedData = jsonObject["data"]?.let {
                JsonConfig.defaultJson().decodeFromJsonElement(LikeStoriesData.serializer(), it)
            }
            ApiResponse2(code, msg, codeLong, parsedData)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        val data = apiResponse.data
        // Only a code of 0 reaches this check, so a response without a data field ends here as
        // apiError with code 0.
        if (data == null) {
            throw ApiResponseException.apiError(apiResponse.code, apiResponse.msg)
        }
        collector.emit(data)
    }
}
