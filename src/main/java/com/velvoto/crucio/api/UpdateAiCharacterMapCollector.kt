/*
 * Turns each HTTP response from an upstream flow into one AiCharacter for a downstream collector.
 * A non-empty expiry header aborts at once. Otherwise the body is turned into text according to
 * the numeric codec header and parsed as a JSON envelope with code, msg or message, and data; it
 * is rejected with a business error unless code is 0. The data is decoded into an update response,
 * and the character whose uuid matches its characterUuid is emitted. Failures while reading,
 * parsing and decoding reach the caller as ApiResponseException.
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
import java.net.SocketTimeoutException
import unnamed.AiCharacter
import unnamed.AiCharacterUpdateResponse
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

class UpdateAiCharacterMapCollector(
    private val downstream: FlowCollector<AiCharacter>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Checked before the body is read, so any non-empty value of this header fails the call
        // without consuming the response.
        if (value.header("X-Crucio-Ticket-Expire")?.isNotEmpty() == true) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body
        val result: ApiResponse<AiCharacterUpdateResponse> = try {
            // A missing or non-numeric codec header falls back to 0, plain text. An unknown number
            // yields an empty string, which then fails JSON parsing and surfaces as a wrapped
            // error.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val str = when (codec) {
                0 -> {
                    body.string()
                }
                1 -> {
                    val bytes = body.bytes()
                    val decoded = ByteDecoder.instance.decode(bytes)
                    FileUtils.bytesToString(decoded)
                }
                2 -> {
                    val bytes = body.bytes()
                    // Codec 2 differs from codec 1 only by this Base64 step, taken before the byte
                    // decoder.
                    val b64Decoded = Base64.decode(bytes, Base64.NO_WRAP)
                    val decoded = ByteDecoder.instance.decode(b64Decoded)
                    FileUtils.bytesToString(decoded)
                }
                else -> ""
            }
            val root = JsonConfig.json.parseToJsonElement(str).jsonObject
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val requestId = root["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever the key exists, even if its value is JSON null; message is
            // consulted only when msg is absent entirely.
            val msg = if (root.containsKey("msg")) {
                root["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                root["message"]?.jsonPrimitive?.contentOrNull
            }
            // A missing code counts as -1, so an envelope without code is treated as a failure;
            // the data, if any, is re-serialized to a string and carried in the exception.
            if (code != 0) {
                val rawData = root["data"]
                val dataStr = rawData?.let { JsonConfig.json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.businessError(code, msg, dataStr)
            }
            val data = root["data"]?.let { dataElement ->
                JsonConfig.json.decodeFromJsonElement(AiCharacterUpdateResponse.serializer(), dataElement)
            }
            ApiResponse(
                code = code,
                message = msg,
                timestamp = requestId,
                data = data,
            )
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so business and expiry errors are not rewrapped by the generic
            // catch below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // A successful code with absent data still fails here.
        val data = result.data ?: throw ApiResponseException.fromResult(result.code, result.msg)
        // Throws IllegalArgumentException if no character matches characterUuid; this sits outside
        // the try, so it is not converted to an ApiResponseException.
        val value = requireNotNull(
            data.characters.firstOrNull { it.uuid == data.characterUuid }
        )
        downstream.emit(value)
    }
}
