/*
 * Checks each HTTP response from an upstream flow for success and emits Unit downstream when the
 * envelope's code is 0. It decodes the body by its codec header and parses the JSON envelope. A
 * non-zero code or any decoding failure ends in an ApiResponseException, and no payload is read on
 * success.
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
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import li.etc.c.ByteDecoder

class SubmitAiCharacterCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Runs before the try, so the ticket-expired exception is not converted by the catch
        // branches below.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body

        try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val decodedBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.inflate(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.defaultJson().parseToJsonElement(decodedBody).jsonObject
            // An absent code counts as -1, so a body without one is reported as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist only "msg" is used, even if its value is null.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                // On error the data element is passed on as re-encoded JSON text, or null when
                // absent.
                val dataValue = jsonObject["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromResponse(code, msg, dataValue)
            }

            ApiResponse2<Unit>(code, msg, longCode, null)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(e)
        } catch (t: Throwable) {
            throw ApiResponseException.fromThrowable(t)
        }

        // Emitted only after the envelope check succeeds and outside the try, so downstream
        // exceptions are not wrapped.
        downstream.emit(Unit)
    }
}
