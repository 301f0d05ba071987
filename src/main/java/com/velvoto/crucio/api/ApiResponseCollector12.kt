/*
 * Converts each upstream HTTP response into a VerifyInfo and emits it downstream. The body is
 * decoded per the codec header, parsed as a JSON envelope, checked for code 0, and its data
 * decoded; failures surface as ApiResponseException.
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
import unnamed.VerifyInfo

class ApiResponseCollector12(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Values that are not OkHttp responses fail this cast outside the error mapping below.
        val response = value as Response
        // A non-empty expiry header aborts before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = response.body
        val json = JsonHolder.json
        var code = 0
        var timestamp = 0L
        var message: String? = null
        var data: VerifyInfo? = null

        try {
            // A missing or non-numeric header means 0, plain text; 0x02 Base64-decodes the bytes,
            // then decodes and gunzips them like 0x01.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val bodyString = when (codec) {
                0x00 -> body.string()
                0x01 -> body.bytes().let { FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(it)) }
                0x02 -> body.bytes().let { Base64.decode(it, Base64.NO_WRAP) }.let { FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(it)) }
                else -> ""
            }
            val response = json.parseToJsonElement(bodyString).jsonObject
            // A missing code becomes -1, so it fails the check below.
            code = response.get("code")?.jsonPrimitive?.int ?: -1
            timestamp = response.get("code")?.jsonPrimitive?.long ?: 0

            // msg wins whenever the key exists, even with a null value.
            message = if (response.contains("msg")) {
                response.get("msg")?.jsonPrimitive?.contentOrNull
            } else {
                response.get("message")?.jsonPrimitive?.contentOrNull
            }

            if (code != 0) {
                throw ApiResponseException.createFailureCodeException(
                    code, message, response.get("data")?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }
            // An absent data key leaves data null, which is reported after the try.
            data = response.get("data")?.let { json.decodeFromJsonElement(VerifyInfo.serializer(), it) }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Code 0 with no data still fails, carrying code and message.
        val apiData = apiResponse.data ?: throw ApiResponseException.createDataNullException(
            apiResponse.code, apiResponse.message
        )
        collector.emit(apiData)
    }
}
