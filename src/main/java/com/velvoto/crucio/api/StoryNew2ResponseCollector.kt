/*
 * Reads one HTTP response, checks it for errors, and emits its decoded "data" object downstream.
 * The ticket-expire header is checked first. The body is then turned into text by the codec header
 * and parsed as a JSON object. A non-zero "code" throws. For code 0, "data" is decoded into the
 * typed response and wrapped with code and message. A null payload is rejected after the try, so
 * only a real object ever reaches the downstream.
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
import unnamed.UgcStoryResponse2 as ResponseData2

class StoryNew2ResponseCollector(private val downstream: FlowCollector<ResponseData2?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // A non-empty value throws regardless of content, before the body is read or decoded.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpiredException()
        }
        val responseBody = value.body
        val apiResponse = try {
            // Codec header: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val responseText = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> {
                    FileUtils2.bytesToString(CryptoCodec.PayloadDecoder.decrypt(responseBody.bytes()))
                }

                2 -> {
                    FileUtils2.bytesToString(CryptoCodec.PayloadDecoder.decrypt(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                }

                else -> {
                    ""
                }
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(responseText).jsonObject
            // An absent "code" gives -1 and so always counts as an error. A non-integer value
            // throws and is wrapped as an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // The "msg" key takes precedence even if it holds null, and "message" is consulted
            // only when "msg" is missing.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // On error, "data" is passed on as a JSON string rather than decoded, since its
                // shape need not match the success type.
                val data = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createResponseCodeException(code, message, data)
            }
            // A missing "data" key leaves data null. A shape mismatch throws and becomes an IO
            // exception.
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(ResponseData2.serializer(), it) }
            ApiResponse(code, message, codeAsLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // Outside the try, so this exception is not wrapped. For example, {"code":0,"msg":"ok"}
        // with no "data" throws a data-null exception with 0 and "ok".
        val responseData = apiResponse.data
            ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        downstream.emit(responseData)
    }
}
