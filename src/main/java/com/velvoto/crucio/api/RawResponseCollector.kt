/*
 * Turns each HTTP response into an ApiResponse holding only the code and message, with data always
 * null. emit rejects expired tickets, decodes the body according to the codec header, parses the
 * JSON envelope and throws for any nonzero code, so every failure leaves as an
 * ApiResponseException.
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
import kotlinx.serialization.serializer
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class RawResponseCollector(private val downstream: FlowCollector<ApiResponse<*>>) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Any non-empty expiry header aborts the response before its body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = response.body
        // Body encoding from the X-Crucio-Codec header; missing or unparsable means plain text
        val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
        // Codec 1 decrypts the raw bytes and then gunzips them; codec 2 Base64-decodes the body
        // first and then does the same; an unknown codec gives an empty string, which then fails
        // JSON parsing and becomes an IO exception.
        val jsonString = try {
            when (codec) {
                0 -> {
                    responseBody.string()
                }

                1 -> {
                    FileUtils2.gunzipToString(CryptoCodec.decrypt(responseBody.bytes()))
                }

                2 -> {
                    val base64 = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(CryptoCodec.decrypt(base64))
                }

                else -> ""
            }
        } catch (e: ApiResponseException) {
            // This is caught before Throwable so an existing ApiResponseException passes through
            // unchanged instead of being wrapped again.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val json = JsonHolder.json
        val unwrapResponse = try {
            val jsonObject = json.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1 and so counts as failure; a code that is not an integer
            // throws and ends as an IO exception.
            val jsonInt = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val jsonLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins whenever the key exists, even if its value is null; message is read only
            // when msg is absent.
            val jsonStr = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            if (jsonInt != 0) {
                // On failure the data subtree is serialized back to a JSON string so the exception
                // can carry it.
                val jsonTree = jsonObject["data"]?.let { json.encodeToString(json.serializersModule.serializer<JsonElement>(), it) }
                throw ApiResponseException.createFailureCodeException(jsonInt, jsonStr, jsonTree)
            }
            ApiResponse(
                code = jsonInt,
                message = jsonStr,
                timestamp = jsonLong,
                data = null
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        downstream.emit(unwrapResponse)
    }
}
