/*
 * Checks an OkHttp Response for a ticket-expire header, decodes its body according to a codec
 * header, parses the JSON envelope and forwards its data, typed as UgcCollectionRelateTagResponse,
 * to the wrapped collector. A non-zero code, missing data, a timeout or any other read or parse
 * error becomes an ApiResponseException, so downstream only receives payloads.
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
import unnamed.UgcCollectionRelateTagResponse

/**
 * Unwraps an API response into its decoded data and emits it downstream.
 */
internal class ResponseUnwrapCollector(
    private val collector: FlowCollector<UgcCollectionRelateTagResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header aborts before the body is read.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val responseBody = value.body
        val json = JsonHolder.json

        val data = try {
            // The X-Crucio-Codec header tells how the body is encoded
            val bodyString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(responseBody.bytes()))
                2 -> FileUtils2.gunzipToString(CryptoCodec.decrypt(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // An unknown codec leaves empty text, which fails to parse here and surfaces through
            // the Throwable branch as an IO exception, as does a body that is not a JSON object.
            val element = json.parseToJsonElement(bodyString).jsonObject

            // A missing code becomes -1, so it is treated as a failure below.
            val code = element["code"]?.jsonPrimitive?.int ?: -1
            val version = element["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message"; if "msg" is present but JSON null, the result is null and
            // "message" is not checked.
            val message = if (element.containsKey("msg")) {
                element["msg"]?.jsonPrimitive?.contentOrNull
            } else if (element.containsKey("message")) {
                element["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // The failure data is passed on as re-encoded JSON text, not decoded.
                val failureData = element["data"]
                    ?.let { json.encodeToString(JsonElement.serializer(), it) }

                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    failureData
                )
            }
            val data = element["data"]
                ?.let { json.decodeFromJsonElement(UgcCollectionRelateTagResponse.serializer(), it) }

            ApiResponse(code, message, version, data)
        } catch (e: ApiResponseException) {
            // Rethrown as is so the failure-code exception above is not rewrapped by the Throwable
            // branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A success code with no data still fails, so the collector never receives null.
        if (data.data == null) {
            throw ApiResponseException.createDataNullException(data.code, data.message)
        } else {
            collector.emit(data.data!!)
        }
    }
}
