/*
 * Turns one HTTP response into one bill-preview result and passes it to a downstream collector, or
 * throws an ApiResponseException. It first rejects a non-empty ticket-expire header. It then picks
 * a body decoding from the X-Crucio-Codec header, parses the JSON envelope and checks its code.
 * Only a success code with non-null decoded data reaches the downstream collector.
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
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.AugcCreateStoryBillResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class BillPreviewResponseCollector(private val downstream: FlowCollector<AugcCreateStoryBillResponse?>) : FlowCollector<Response?> {
    override suspend fun emit(value: Response?) {
        // A null response fails here with a NullPointerException, outside the try, so it is not
        // wrapped in an ApiResponseException.
        value!!
        // This check runs before the body is read, so an expired ticket never consumes or decodes
        // the payload.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json
        val apiResponse: unnamed.ApiResponse<AugcCreateStoryBillResponse?>
        try {
            val codecHeader = value.header("X-Crucio-Codec")

            // A missing or non-numeric header falls back to 0 (plain text); for example "abc"
            // gives 0.
            val codec = codecHeader?.toIntOrNull() ?: 0
            val rawJson: String
            when (codec) {
                1 -> {
                    // Codec 1 means the raw body bytes are encrypted, and after decryption they
                    // are gzip data.
                    val encrypted = body.bytes()
                    val decrypted = PayloadDecoder.decrypt(encrypted)
                    rawJson = FileUtils2.gunzipToString(decrypted)
                }

                2 -> {
                    // Codec 2 carries the same encrypted gzip payload as Base64 text, decoded with
                    // NO_WRAP before decryption.
                    val base64Bytes = body.bytes()
                    val encrypted = Base64.decode(base64Bytes, Base64.NO_WRAP)
                    val decrypted = PayloadDecoder.decrypt(encrypted)
                    rawJson = FileUtils2.gunzipToString(decrypted)
                }

                0 -> {
                    rawJson = body.string()
                }

                else -> {
                    // An unknown codec leaves an empty string, which fails to parse below and
                    // surfaces as a response IO exception.
                    rawJson = ""
                }
            }

            val rootObject = json.parseToJsonElement(rawJson).jsonObject
            // A missing code becomes -1, which is non-zero and so is treated as a failure.
            val codeResp = rootObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = rootObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence; "message" is only consulted when "msg" is absent.
            val messageResp = if (rootObject.containsKey("msg")) {
                rootObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (rootObject.containsKey("message")) {
                rootObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            val dataResp = rootObject["data"]

            if (codeResp != 0) {
                // The failure exception carries the data element re-encoded as a JSON string, or
                // null when there is no data.
                val dataRawJson = dataResp?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(codeResp, messageResp, dataRawJson)
            }

            val data = dataResp?.let {
                json.decodeFromJsonElement(AugcCreateStoryBillResponse.serializer(), it)
            }
            apiResponse = ApiResponse(
                codeResp, messageResp, timestamp, data
            )
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so that failure-code exceptions are not rewrapped by the
            // catch-all below.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            // Everything else, including decryption, gunzip, parse and decoding errors, becomes a
            // response IO exception.
            throw ApiResponseException.createResponseIOException(e)
        }

        // This is thrown outside the try, so a null data value keeps its own exception type, with
        // the envelope's code and message.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)

        this.downstream.emit(data)
    }
}
