/*
 * Turns each HTTP response from an upstream flow into a Unit signal for a downstream collector. It
 * first checks the ticket-expiry header, then decodes the body according to the codec header and
 * checks the JSON envelope's code. A bad code, a read timeout or any other failure is thrown as an
 * ApiResponseException, and nothing is emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class DeleteCharacterSketchCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every upstream value must be an okhttp Response; any other value fails this cast before
        // the try, so the error is not wrapped.
        val response = value as Response
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body

        // The body is read inside the try, so a SocketTimeoutException thrown while streaming it
        // becomes a timeout error.
        try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val decodedText = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> body.bytes().let(ByteDecoder.Inflater::decode).let(FileUtils::bytesToString)
                2 -> body.bytes().let { Base64.decode(it, Base64.NO_WRAP).let(ByteDecoder.Inflater::decode) }.let(FileUtils::bytesToString)
                else -> ""
            }

            val root = JsonConfig.json().parseToJsonElement(decodedText).jsonObject
            // A missing code becomes -1, which the check below treats as failure; the same field
            // read as a long fills the timestamp.
            val businessCode = root["code"]?.jsonPrimitive?.int ?: -1
            val errorCode = root["code"]?.jsonPrimitive?.long ?: 0L
            val errorMessage = when {
                // msg wins over message when both keys exist, and a msg holding JSON null gives
                // null without falling back to message.
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (businessCode != 0) {
                val errorData = root["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.create(businessCode, errorMessage, errorData)
            }

            val result = ApiResponse<Any?>(
                code = businessCode,
                message = errorMessage,
                timestamp = errorCode,
                data = null
            )
        } catch (error: ApiResponseException) {
            throw error
        } catch (error: SocketTimeoutException) {
            throw ApiResponseException.timeout(error)
        } catch (error: Throwable) {
            throw ApiResponseException.wrap(error)
        }

        // None of the envelope is passed on; an accepted delete emits Unit.
        collector.emit(Unit)
    }
}
