/*
 * Converts each HTTP response from upstream into a decoded moment profile page and passes it
 * downstream. A response with a ticket-expire header is rejected before its body is read.
 * Otherwise the body is decoded according to the codec header and parsed as a JSON envelope, and a
 * nonzero code is thrown as a failure. Other errors are wrapped in ApiResponseException, and a
 * missing data field also throws, so downstream receives only non-null data.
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
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.MomentProfilePageResponse

class DataResponseCollector7(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws if upstream emits anything other than an OkHttp Response.
        val response = value as Response
        // Any non-empty value of this header ends the call before the body is consumed.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = response.body
        val apiResponse = try {
            // The codec header tells how the body is encoded: 0 plain, 1 encoded bytes, 2 Base64 of encoded bytes
            val payload = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val root = JsonHolder.json.parseToJsonElement(payload).jsonObject
            // An absent code field becomes -1, which is nonzero and is therefore handled as a
            // failure.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence whenever the key exists, even if its value is null; message is
            // read only when msg is absent.
            val message = if (root.containsKey("msg")) {
                root["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                root["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                // On failure the raw data element is re-encoded to a JSON string so the exception
                // can carry it.
                val data = root["data"]?.let {
                    JsonHolder.json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            ApiResponse(code, message, timestamp, root["data"]?.let { JsonHolder.json.decodeFromJsonElement(MomentProfilePageResponse.serializer(), it) })
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
