/*
 * Turns an upstream flow of OkHttp responses into a flow of RemoveCommentResponse values, emitting
 * one value for each upstream response. Each response is first checked for the ticket-expire
 * header. Its body is then decoded according to the codec header and parsed as a JSON envelope
 * holding code, msg or message, and data. Every failure, including an unsuccessful code or a
 * missing data key, is thrown out of collect as an ApiResponseException, so downstream collectors
 * receive only non-null data objects.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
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
import unnamed.JsonConfig
import unnamed.RemoveCommentResponse

@Suppress("UNCHECKED_CAST")
class RemoveCommentFlow(private val flow: Flow<*>) : Flow<RemoveCommentResponse?> {
    override suspend fun collect(collector: FlowCollector<RemoveCommentResponse?>) {
        flow.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // This cast sits outside the try, so a non-Response upstream value escapes as a
                // plain ClassCastException rather than an ApiResponseException.
                val response = value as Response
                // Any non-empty value ends collection here, before the body is read and whatever
                // the status or body.
                if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                    throw ApiResponseException.ticketExpired()
                }

                val body = response.body
                val apiResponse: ApiResponse<RemoveCommentResponse?> = try {
                    // Codec header: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
                    val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
                    val decodedString: String = when (codec) {
                        0 -> body.string()
                        1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                        // Codec 2 Base64-decodes the raw body first and then follows the same path
                        // as codec 1.
                        2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                        else -> ""
                    }

                    val jsonObject = JsonConfig.getJson().parseToJsonElement(decodedString).jsonObject
                    // A missing code becomes -1 and so takes the error branch; a non-integer value
                    // throws and is wrapped by the Throwable catch below.
                    val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                    val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                    // "msg" wins whenever the key is present, even if its value is JSON null, in
                    // which case "message" is never consulted.
                    val msg = if (jsonObject.containsKey("msg")) {
                        jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                    } else {
                        jsonObject["message"]?.jsonPrimitive?.contentOrNull
                    }
                    var data: RemoveCommentResponse? = null

                    // Only code 0 counts as success; data stays null here when the key is absent.
                    if (code == 0) {
                        jsonObject["data"]?.let {
                            data = JsonConfig.getJson().decodeFromJsonElement(RemoveCommentResponse.serializer(), it)
                        }
                        ApiResponse<RemoveCommentResponse?>(code, msg, timestamp, data)
                    } else {
                        var stringData: String? = null
                        jsonObject["data"]?.let {
                            // Error data of any shape is re-serialized to a raw JSON string for
                            // the exception.
                            stringData = JsonConfig.getJson().encodeToString(JsonElement.serializer(), it)
                        }
                        throw ApiResponseException.apiError(code, msg, stringData)
                    }
                } catch (e: ApiResponseException) {
                    throw e
                } catch (e: SocketTimeoutException) {
                    throw ApiResponseException.timeout(e)
                } catch (e: Throwable) {
                    throw ApiResponseException.fromThrowable(e)
                }

                val nullableData = apiResponse.data
                // A successful envelope without data is reported as an empty-data error carrying
                // its code and message.
                if (nullableData == null) {
                    throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
                }

                // emit suspends until downstream handles the value, so a slow collector also slows
                // collection of the upstream flow.
                collector.emit(nullableData)
            }
        })
    }
}
