/*
 * Turns each OkHttp Response into a decoded data object and passes it to the downstream collector.
 * emit first rejects a response that carries a ticket-expire header. It then reads the body as
 * text according to the codec header and parses the JSON envelope. A nonzero code throws an
 * ApiResponseException; otherwise the data field is decoded with ZalreViaStoryDialogResponse's
 * serializer. Every failure along this path reaches the caller as an ApiResponseException, and
 * downstream only ever receives non-null data.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import li.etc.c.CryptoCodec
import okhttp3.Response
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import unnamed.ZalreViaStoryDialogResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class ApiResponseCollector2(private val downstream: FlowCollector<Any>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val resp = value
        val ticketExpire = resp.header("X-Crucio-Ticket-Expire")
        // Any non-empty value fails the call, whatever its content; an absent or empty header lets
        // the response through.
        if (!ticketExpire.isNullOrEmpty()) {
            when {
                else -> throw ApiResponseException.ticketExpired()
            }
        }

        val body = resp.body
        val jsonString = try {
            val codecHeader = resp.header("X-Crucio-Codec")
            // The codec header selects how the body is encoded: 0 plain, 1 raw payload, 2 Base64 payload
            val codec = codecHeader?.toIntOrNull() ?: 0
            // A missing or non-numeric header such as "abc" becomes 0 here. An unknown value such
            // as 3 yields an empty string, which the parse below rejects and reports as unknown.
            when (codec) {
                0 -> {
                    body.string()
                }

                1 -> {
                    val gzip = CryptoCodec.PayloadDecoder.decrypt(body.bytes())
                    FileUtils2.gunzipToString(gzip)
                }

                2 -> {
                    val gzipData = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    val gzip = CryptoCodec.PayloadDecoder.decrypt(gzipData)
                    FileUtils2.gunzipToString(gzip)
                }

                else -> {
                    ""
                }
            }
        } catch (e: ApiResponseException) {
            // Rethrown untouched, so an ApiResponseException is not wrapped a second time by the
            // Throwable branch below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        val json = JsonHolder.json

        val apiResponse: ApiResponse<Any?> = try {
            val jsonObject = json.parseToJsonElement(jsonString).jsonObject
            // A missing code becomes -1, which takes the error path; a non-integer code throws and
            // is reported as unknown.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val bodyCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val text = when {
                // When both keys exist, msg is used and message is ignored.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                // The data field, if present, is re-encoded to a JSON string so the thrown error
                // can carry it.
                val dataJson = jsonObject["data"]?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }

                throw ApiResponseException.apiError(code, text, dataJson)
            }

            val jsonElement = jsonObject["data"]
            val data = jsonElement?.let { json.decodeFromJsonElement(ZalreViaStoryDialogResponse.serializer(), it) }
            ApiResponse(
                code = code,
                message = text,
                timestamp = bodyCode,
                data = data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // A successful envelope without a data field still fails, here carrying the response code
        // and message.
        downstream.emit(
            apiResponse.data ?: throw ApiResponseException.missingData(apiResponse.code, apiResponse.message)
        )
    }
}
