/*
 * Fetches product data from "/v10/product/xyg" as a Flow and turns each HTTP response into a
 * ProductXygData. Each response is first checked for an expired-ticket header. Its body is then
 * decoded by the codec named in a header and parsed as a JSON envelope holding a code, a message
 * and data. Failures surface as ApiResponseException, and IOExceptions reaching the end of the
 * flow make it collect again up to three times.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import li.etc.skyhttpclient.HttpClient
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.ProductXygData

object ProductApi {
    suspend fun getProducts(): Flow<ProductXygData> {
        return HttpClient.execute(ApiUrl.buildUri("/v10/product/xyg").get())
            .map { response: Response ->
                if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                    // This check runs before the body is read, so an expired ticket fails whatever
                    // the body holds.
                    throw ApiResponseException.ticketExpired()
                }

                val body = response.body
                val apiResponse = try {
                    // 0: plain text, 1: encoded bytes, 2: Base64 wrapped encoded bytes
                    val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                    val text = when (codec) {
                        0 -> body.string()
                        1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                        // The Base64 layer is removed first, then the bytes get the same decoding
                        // as codec 1.
                        2 -> FileUtils.bytesToString(
                            ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                        )
                        else -> ""
                    }

                    val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
                    val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                    val time = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                    // "msg" takes precedence over "message", so a "msg" that is JSON null gives a
                    // null message even when "message" is present.
                    val message = if (jsonObject.containsKey("msg")) {
                        jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                    } else if (jsonObject.containsKey("message")) {
                        jsonObject["message"]?.jsonPrimitive?.contentOrNull
                    } else {
                        null
                    }

                    // Any nonzero code becomes an error carrying the raw "data" JSON as a string,
                    // including -1 when "code" is absent.
                    if (code != 0) {
                        val dataString = jsonObject["data"]?.let {
                            JsonConfig.json().encodeToString<JsonElement>(it)
                        }
                        throw ApiResponseException.responseError(code, message, dataString)
                    }

                    val data = jsonObject["data"]?.let {
                        JsonConfig.json().decodeFromJsonElement<ProductXygData>(it)
                    }
                    ApiResponse2(code, message, time, data)
                } catch (e: ApiResponseException) {
                    throw e
                } catch (e: SocketTimeoutException) {
                    throw ApiResponseException.socketTimeout(e)
                } catch (e: Throwable) {
                    throw ApiResponseException.fromThrowable(e)
                }

                // A code of 0 with no "data" key still fails here, so the flow only emits non-null
                // data.
                apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
            }
            .retry(3) { e -> e is IOException }
    }
}
