/*
 * Turns each raw HTTP response into a parsed ApiResponse2 carrying DeviceInitialResponse data and
 * passes it to the downstream collector. The response is checked for the ticket-expire header, its
 * body is turned into text according to the codec header, and the JSON envelope is read for code,
 * message and data. A nonzero code, a timeout or any parsing failure becomes an
 * ApiResponseException, so only successes reach the downstream collector.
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
import unnamed.FileUtils
import unnamed.DeviceInitialResponse as InitialDataResponse
import unnamed.JsonConfig

class InitialInfosCollector(
    private val collector: FlowCollector<ApiResponse2<InitialDataResponse>>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        // This is checked before the body is read, so any non-empty value ends processing with
        // ticketExpired.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body

        val apiResponse = try {
            // The X-Crucio-Codec header selects how the body is encoded
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric header counts as 0. For example, "2" means Base64-decode,
            // then T.d, then convert to text. Unknown codecs give an empty string, which fails
            // parsing and is reported as unknown.
            val bodyString: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1 and so counts as an error; a code outside the Int range
            // makes int throw, which is reported as unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever its key exists, even if its value is null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                val dataString = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, dataString)
            }

            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(InitialDataResponse.serializer(), it)
            }
            ApiResponse2(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (tr: Throwable) {
            throw ApiResponseException.unknown(tr)
        }

        collector.emit(apiResponse)
    }
}
