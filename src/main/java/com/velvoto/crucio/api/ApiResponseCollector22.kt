/*
 * Turns each HTTP response into the decoded data of a JSON envelope and passes it to the
 * downstream collector. A non-empty ticket-expire header fails at once. Otherwise the body is
 * decoded according to the codec header and parsed as an object. Its code field then either raises
 * a failure exception or lets the data field be decoded into UgcStoryExpeditingStatusResponse.
 * Failures reach the caller as ApiResponseException, and an absent data field is also an error, so
 * downstream only receives non-null values.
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
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcStoryExpeditingStatusResponse

class ApiResponseCollector22(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Checked before the body is read, so an expired ticket fails even when the body would
        // parse.
        val expire = value.header("X-Crucio-Ticket-Expire")
        if (!expire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val apiResponse = try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val dataJson = json.parseToJsonElement(bodyString).jsonObject
            // A missing code field becomes -1 and takes the failure branch, e.g. {"data":{}}
            // throws a failure-code exception with code -1.
            val code = dataJson["code"]?.jsonPrimitive?.int ?: -1
            val phase = dataJson["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message when both exist, and a key holding JSON null gives a null
            // message.
            val message = if (dataJson.containsKey("msg")) {
                dataJson["msg"]?.jsonPrimitive?.contentOrNull
            } else if (dataJson.containsKey("message")) {
                dataJson["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // 出错啦
                val errorData = dataJson["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, errorData)
            }
            // 解析data
            val data = dataJson["data"]?.let {
                json.decodeFromJsonElement(UgcStoryExpeditingStatusResponse.serializer(), it)
            }
            ApiResponse(code, message, phase, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }
        // Outside the try, so a success code with no data field surfaces as a null-data exception
        // rather than an IO one.
        val data = apiResponse.data
            ?: throw ApiResponseException.createNullDataException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
