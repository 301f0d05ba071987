/*
 * Turns each raw HTTP response into a ProfileBalanceBean and forwards it downstream. emit checks
 * the expired-ticket header, decodes the body by its codec header, parses the JSON envelope, and
 * stops on a non-zero code or absent data. Errors raised while decoding or parsing are converted
 * to ApiResponseException before reaching the caller.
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
import unnamed.ProfileBalanceBean

class ProfileBalanceResponseCollector(@JvmField val downstream: FlowCollector<ProfileBalanceBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before touching the body, so ticket expiry takes precedence over any body error.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpiredException()
        }
        val body = value.body
        val result = try {
            // 0 = plain text, 1 = encrypted, 2 = Base64 of encrypted bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Unknown codec numbers give an empty payload, whose parse failure is wrapped as an IO
            // exception.
            val payload = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            // Non-object JSON, for example a bare number, throws here.
            val jsonObject = json.parseToJsonElement(payload).jsonObject
            // Without a code key the value is -1, so the response counts as failed.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val serverTime = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg is preferred over message when both are present.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // Failure data is kept as raw JSON text rather than decoded into
                // ProfileBalanceBean.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, data)
            }
            val dataBean = jsonObject["data"]?.let { json.decodeFromJsonElement(ProfileBalanceBean.serializer(), it) }
            ApiResponse(code, message, serverTime, dataBean)
        } catch (e: ApiResponseException) {
            // Keeps the failure-code exception from being rewrapped as an IO exception below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Succeeds only when data decoded to a bean; otherwise the code and message go into the
        // exception.
        val data = result.data ?: throw ApiResponseException.createEmptyDataException(result.code, result.message)
        // Emitted after the try block, so downstream errors propagate unwrapped.
        downstream.emit(data)
    }
}
