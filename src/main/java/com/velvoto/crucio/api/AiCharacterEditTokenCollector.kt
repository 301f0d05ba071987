/*
 * Does the same work as AIIFTokenCollector: it converts each OkHttp Response into one token string
 * for a downstream FlowCollector<String>. The response is rejected if the ticket-expiry header is
 * set, decoded according to the codec header, and parsed into the code, message and data envelope
 * held by ApiResponse2. A non-zero code or missing data raises ApiResponseException. Reading the
 * token is also inside a try, so a missing token reaches callers as ApiResponseException rather
 * than as a raw exception.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import li.etc.c.p.T

import okhttp3.Response

import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig

class AiCharacterEditTokenCollector(private val collector: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // The check runs before the body is read, so an expired ticket never costs a decode.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body

        val codec = try {
            // Non-numeric or absent values fall back to 0, for example "x" gives 0.
            response.header("X-Crucio-Codec").orEmpty().toIntOrNull() ?: 0
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        val apiResponse = try {
            // Codec 1 is an encoded body, codec 2 the same wrapped in Base64
            val json = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(json).jsonObject
            // Without a code the value is -1, so the response is treated as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist "msg" is used, even if its value is a JSON null.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // On error the data element is passed along re-encoded as JSON text, so callers can
            // inspect it.
            if (code != 0) {
                val dataString = jsonObject["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.create(code, message, dataString)
            }
            val data = jsonObject["data"]?.let {
                // Data that is not already an object goes through decodeFromJsonElement, and its
                // failure is wrapped by the catch below.
                it as? JsonObject ?: JsonConfig.json().decodeFromJsonElement(JsonObject.serializer(), it)
            }
            ApiResponse2(code, message, codeValue, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        val data = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
        // A missing or non-primitive token is reported through ApiResponseException; a JSON null
        // token becomes an empty string.
        val token = try {
            data.getValue("token").jsonPrimitive.contentOrNull.orEmpty()
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        collector.emit(token)
    }
}
