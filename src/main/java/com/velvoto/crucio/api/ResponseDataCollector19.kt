/*
 * Converts each upstream HTTP response into a UgcCoWritersResponse and emits it downstream. emit
 * first rejects a response whose ticket-expire header is non-empty. It then decodes the body
 * according to the codec header, parses the JSON envelope and, when code is 0, deserializes data.
 * Non-zero codes become failure-code exceptions carrying code, message and re-encoded data.
 * Timeouts and every other error thrown while reading or parsing are wrapped, and a missing data
 * field raises a data-null error.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.EmptyHolder2
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcCoWritersResponse

class ResponseDataCollector19(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response
        val holder = EmptyHolder2.INSTANCE
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Only a null or empty header lets processing continue; any other value goes to the
        // ticket-expire exception in the else branch without reading the body.
        if (ticketExpire.isNullOrEmpty()) {
            val responseBody = response.body
            val json = JsonHolder.json
            // Parsing errors are wrapped; errors from the downstream collector are not
            val apiResponse = try {
                // An absent or non-numeric header means 0, plain text. With 1 the raw bytes go
                // through CryptoCodec then gunzip, and with 2 they are Base64-decoded first. Any
                // other value gives "", which fails to parse and is reported as an IO exception.
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val bodyText = when (codec) {
                    0 -> responseBody.string()
                    1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                    2 -> FileUtils2.gunzipToString(
                        CryptoCodec.PayloadDecoder.decode(
                            Base64.decode(
                                responseBody.bytes(),
                                Base64.NO_WRAP
                            )
                        )
                    )
                    else -> ""
                }
                val element = json.parseToJsonElement(bodyText)
                val jsonObject = element.jsonObject
                // If code is missing it becomes -1 and takes the failure path; if it is not an
                // integer, this line throws and the error is wrapped below.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // If the msg key exists it is always used, even when its value is JSON null and
                // message is present.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code == 0) {
                    val dataJson = jsonObject["data"]
                    // Only an absent data key gives null here; a JSON null value is a JsonNull
                    // element and is handed to the serializer.
                    val decoded: UgcCoWritersResponse? = run {
                        val value = dataJson
                        if (value != null) {
                            // UgcCoWritersResponse serialization
                            json.decodeFromJsonElement(UgcCoWritersResponse.serializer(), value)
                        } else {
                            null
                        }
                    }
                    ApiResponse(code, message, codeLong, decoded)
                } else {
                    val dataJson = jsonObject["data"]
                    val dataStr = dataJson?.let { dataElement -> json.encodeToString(JsonElement.serializer(), dataElement) }
                    val afe = ApiResponseException.createFailureCodeException(code, message, dataStr)
                    throw afe
                }
            } catch (afe: ApiResponseException) {
                throw afe
            } catch (te: SocketTimeoutException) {
                val afe = ApiResponseException.createResponseTimeoutException(te)
                throw afe
            } catch (t: Throwable) {
                val afe = ApiResponseException.createResponseIOException(t)
                throw afe
            }
            // When data is absent, the data-null error reports the envelope's code, which is
            // always 0 at this point, together with its message.
            val data = apiResponse.data
                ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
            // This call is outside the try, so exceptions from the downstream collector propagate
            // without being converted.
            return downstream.emit(data)
        } else {
            val afe = ApiResponseException.createTicketExpireException()
            throw afe
        }
    }
}
