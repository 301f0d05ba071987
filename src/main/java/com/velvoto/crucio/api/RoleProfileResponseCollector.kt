/*
 * Turns each HTTP Response into a RoleBean for the downstream collector. It follows the same steps
 * as DecorationGroupsResponseCollector: ticket-expire check, codec-driven body decoding, JSON
 * envelope parsing with a failure-code check, then a null check on "data". The extra last step
 * pulls the "current_role" member out of "data" and decodes it as RoleBean.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import java.net.SocketTimeoutException
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.RoleBean

class RoleProfileResponseCollector(@JvmField val downstream: FlowCollector<RoleBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty ticket-expire header ends the call before the body is touched.
        if (value.header("X-Crucio-Ticket-Expire").orEmpty().isNotEmpty()) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val body = value.body
        val decodedString = try {
            // The codec header tells how the body bytes are encoded
            val codec = value.header("X-Crucio-Codec").orEmpty().toIntOrNull() ?: 0
            // Codec 0, also used when the header is missing or not a number, is plain text; 1 is
            // CryptoCodec then gunzip; 2 adds a Base64 step first; other values give empty text
            // that the parse below rejects.
            when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> {
                    ""
                }
            }
        } catch (e: ApiResponseException) {
            // Keeps exceptions already of the API type from being rewrapped by the catch-all.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        val apiResponse = try {
            val jsonObject = JsonHolder.json.parseToJsonElement(decodedString).jsonObject
            // An absent "code" becomes -1 and so is reported as a failure code.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // On failure the raw "data" JSON text travels in the exception; on success "data" is
            // kept as an untyped JsonObject for the lookup below.
            if (code != 0) {
                val data = jsonObject["data"]?.let { JsonHolder.json.encodeToString(it) }
                throw ApiResponseException.Companion.createFailureCodeException(code, message, data)
            } else {
                val wrapper = jsonObject["data"]?.let { JsonHolder.json.decodeFromJsonElement<JsonObject>(it) }
                ApiResponse(code, message, timestamp, wrapper)
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        // Checked outside the try so an absent "data" reports as data-null rather than IO.
        val data = apiResponse.data ?: throw ApiResponseException.Companion.createDataNullException(apiResponse.code, apiResponse.message)
        // An absent or undecodable "current_role" is reported as an IO exception.
        val roleBean = try {
            val wrapper = data.getValue("current_role")
            JsonHolder.json.decodeFromJsonElement<RoleBean>(wrapper)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        // Only the role object is emitted; the rest of "data" is dropped.
        downstream.emit(roleBean)
    }
}
