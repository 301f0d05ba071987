/*
 * Decodes one HTTP response body according to its codec header. It then parses the JSON envelope
 * of code, msg and data, and emits only the decoded SearchAiCharacterPageResponse downstream. The
 * stages run in order: ticket-expiry header check, decoding and envelope parsing, code check and
 * data decoding, then a null-data check. Timeouts become timeout exceptions and other errors
 * become IO exceptions.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.SearchAiCharacterPageResponse
import unnamed.JsonHolder

/**
 * Turns one raw response into one SearchAiCharacterPageResponse emission; every failure surfaces as an
 * ApiResponseException, never a raw parse error.
 */
class AiCharacterLikesResponseCollector(private val collector: FlowCollector<SearchAiCharacterPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // A non-empty expiry header ends the call before the body is read, whatever the body
        // holds; an empty header is ignored.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val msg: String?
        try {
            // Codec 1 and 2 pass the body through CryptoCodec, 2 is Base64-decoded first
            val jsonString = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header falls back to 0, the plain-text branch.
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            // An unknown codec yields an empty string, which this parse rejects, so it surfaces as
            // a response IO exception.
            jsonObject = json.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1, so such an envelope is treated as a failure below.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When msg exists, message is never consulted: {"msg":null,"message":"x"} gives a null
            // msg.
            msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        val apiResponse = try {
            if (code != 0) {
                // The failure's data element is re-encoded as a JSON string for the exception
                // rather than decoded.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, msg, data)
            }
            ApiResponse(
                code,
                msg,
                timestamp,
                jsonObject["data"]?.let { json.decodeFromJsonElement(SearchAiCharacterPageResponse.serializer(), it) },
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Reached only with code 0, so a success envelope without data still fails here.
        val data = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.msg)
        collector.emit(data)
    }
}
