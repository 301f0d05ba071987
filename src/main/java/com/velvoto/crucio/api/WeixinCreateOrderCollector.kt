/*
 * Reads each Response into a WeixinOrderResponse and emits it downstream. The ticket header is
 * checked first. Then the body is decoded according to the codec header and parsed as an envelope
 * of code, message and data. A zero code with data yields the order, and any other outcome throws
 * an ApiResponseException. The body is read only once, through either string() or bytes().
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.WeixinOrderResponse

internal class WeixinCreateOrderCollector(
    private val downstream: FlowCollector<Any>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response: Response = value

        // Ticket expiry check
        val ticketExpireHeader = response.header("X-Crucio-Ticket-Expire")
        // Checked before the body is touched; any non-empty header value means the ticket has
        // expired.
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        // Inlined parse
        val body = response.body
        val json = JsonHolder.json

        val result: ApiResponse<WeixinOrderResponse?> = try {
            val codecHeader = response.header("X-Crucio-Codec")
            // Missing or unparseable header values fall back to 0. For example, a header of "2"
            // selects the Base64, decrypt and gunzip path.
            val codec = codecHeader?.toIntOrNull() ?: 0

            val content = when (codec) {
                0 -> {
                    body.string()
                }

                1 -> {
                    val bytes = body.bytes()
                    val decrypted = CryptoCodec.PayloadDecoder.decode(bytes)
                    FileUtils2.gunzipToString(decrypted)!!
                }

                2 -> {
                    val bytes = body.bytes()
                    val decoded = Base64.decode(bytes, Base64.NO_WRAP)
                    val decrypted = CryptoCodec.PayloadDecoder.decode(decoded)
                    FileUtils2.gunzipToString(decrypted)!!
                }

                else -> {
                    ""
                }
            }

            // Throws if the content is not a JSON object, including the empty string from an
            // unknown codec; the catch below reports that as an IO exception.
            val jsonObject = json.parseToJsonElement(content).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code == 0) {
                // Data is decoded only on success; a missing data key leaves it null.
                val data: WeixinOrderResponse? =
                    jsonObject["data"]?.let { json.decodeFromJsonElement<WeixinOrderResponse>(it) }
                ApiResponse(
                    code = code,
                    message = message,
                    timestamp = timestamp,
                    data = data,
                )
            } else {
                // On failure the raw data element is kept as a JSON string for the exception, or
                // null when it is absent.
                val dataJsonStr: String? = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, message, dataJsonStr)
            }
        } catch (e: ApiResponseException) {
            // Rethrown untouched so the Throwable branch does not reclassify the failure-code
            // exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // This check sits outside the try, so a success envelope with no data raises the data-null
        // exception directly rather than an IO one.
        val responseData = result.data
            ?: throw ApiResponseException.Factory.createDataNullException(result.code, result.message)

        downstream.emit(responseData)
    }
}
