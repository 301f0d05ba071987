/*
 * Sends a request described by a JsNetRequestBean to the API and returns the reply as a flow of
 * ApiResponse2. netRequest picks the HTTP verb and decides where the parameters go. Each response
 * is then checked for an expired ticket and decoded according to its codec header. The decoded
 * text is parsed as a JSON envelope, which is either returned or turned into an
 * ApiResponseException that reaches whoever collects the flow.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.skyhttpclient.HttpClient
import unnamed.ApiResponse2
import unnamed.JsNetRequestBean
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.QueryParams
import li.etc.c.ByteDecoder as ByteDecoderInflater

object JsBridgeApi {

    suspend fun netRequest(request: JsNetRequestBean): Flow<ApiResponse2<JsonObject>> {
        val queryParams = QueryParams()
        // Only primitive values become query parameters, and objects and arrays are dropped.
        // JsonNull is itself a primitive, so it is sent as the text "null".
        request.params.forEach { (key, value) ->
            if (value is JsonPrimitive) {
                queryParams.put(key, value.jsonPrimitive.content)
            }
        }
        val body = request.json
        val requestBuilder = ApiUrl.build(request.path)
        // Query parameters are attached only for HEAD, GET and a POST without a body. Any
        // unmatched method string, including a lowercase one, falls through to GET.
        val httpRequest = when (request.method) {
            "HEAD" -> requestBuilder.query(queryParams).head()
            "POST" -> if (body.isNullOrEmpty()) {
                requestBuilder.query(queryParams).post()
            } else {
                requestBuilder.post(body)
            }

            "PUT" -> requestBuilder.put(body)
            "PATCH" -> requestBuilder.patch(body)
            "DELETE" -> requestBuilder.delete(body)
            else -> requestBuilder.query(queryParams).get()
        }

        // The mapping runs for each emitted response, and anything thrown here propagates to the
        // collector.
        return HttpClient.execute(httpRequest).map { response ->
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                // Any non-empty value of this header counts as expired, and it is checked before
                // the body is read.
                throw ApiResponseException.ticketExpired()
            }
            val body = response.body
            try {
                // Codec 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
                val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                val output = when (codec) {
                    0 -> body.string()
                    1 -> {
                        val s = body.bytes()
                        val s2 = ByteDecoderInflater.inflate(s)
                        FileUtils.decodeString(s2)
                    }

                    2 -> {
                        val s = body.bytes()
                        val bytes = Base64.decode(s, Base64.NO_WRAP)
                        val s2 = ByteDecoderInflater.inflate(bytes)
                        FileUtils.decodeString(s2)
                    }

                    else -> ""
                }
                val json: Json = JsonConfig.json()
                val data = json.parseToJsonElement(output).jsonObject
                // A missing code becomes -1, so it is treated as an error. A non-integer code
                // throws and is reported as unknown.
                val code = data["code"]?.jsonPrimitive?.int ?: -1
                val timestamp = data["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" wins over "message" even when its value is JSON null, and in that case the
                // message is null.
                val msg = if (data.containsKey("msg")) {
                    data["msg"]?.jsonPrimitive?.contentOrNull
                } else if (data.containsKey("message")) {
                    data["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // The error payload is turned back into JSON text so the exception can carry
                    // it.
                    val dataString: String? = data["data"]?.let { jsonElement: JsonElement ->
                        json.encodeToString(JsonElement.serializer(), jsonElement)
                    }
                    throw ApiResponseException.create(code, msg, dataString)
                } else {
                    val json1: JsonObject? = when (val element = data["data"]) {
                        is JsonObject -> {
                            element
                        }
                        is JsonNull -> null
                        else -> {
                            // An array or non-null primitive "data" fails to decode and is
                            // reported as unknown; absent or JSON null "data" gives null.
                            element?.let { element ->
                                json.decodeFromJsonElement(JsonObject.serializer(), element)
                            }
                        }
                    }
                    return@map ApiResponse2(code, msg, timestamp, json1)
                }
            } catch (e: ApiResponseException) {
                // Rethrown as is, so the Throwable catch below does not wrap ticket or API errors
                // as unknown.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                // Parse, inflate and decode failures all end up here.
                throw ApiResponseException.unknown(e)
            }
        }
    }
}
