/*
 * Decodes each OkHttp Response from an upstream flow into the UgcTransactionsResponse carried in
 * its data field and hands it to the wrapped downstream collector. It first rejects an expired
 * ticket, then decodes the body according to the X-Crucio-Codec header and splits the JSON
 * envelope into code, message and data. Any nonzero code, missing data or parse failure ends
 * collection with an ApiResponseException, so the downstream receives only successful payloads,
 * one per response.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.AppStatusUtils
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcTransactionsResponse

internal class ResponseDataCollector14(
    private val downstream: FlowCollector<UgcTransactionsResponse>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        // Runs before the body is read, so an expired ticket never reaches decoding.
        if (AppStatusUtils.isTicketExpire(response)) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val responseBody = response.body
        val json = JsonHolder.json
        // These defaults stay in effect if a key is missing; code -1 then fails the success check
        // below.
        var code = -1
        var longCode: Long = 0
        var message: String? = null
        val rootObject: JsonObject = try {
            // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
            val string = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(responseBody.bytes()))
                // A missing or non-numeric header means 0; any other number gives an empty string,
                // whose parse throws and is mapped to the IO exception.
                0 -> responseBody.string()
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(responseBody.bytes(), 2)))
                else -> ""
            }
            val defaultCode = ApiResponse.Companion.DEFAULT_CODE
            val parsedObject = json.parseToJsonElement(string).jsonObject
            // A fractional or string code such as "ok" makes int throw inside the try, which turns
            // it into the IO exception.
            code = (parsedObject.get("code")?.jsonPrimitive?.int) ?: -1
            longCode = (parsedObject.get("code")?.jsonPrimitive?.long) ?: 0L
            // A present msg key takes priority even when its value is null, so a null msg hides
            // any message key.
            message = if (parsedObject.containsKey("msg")) {
                parsedObject.get("msg")?.jsonPrimitive?.contentOrNull
            } else {
                parsedObject.get("message")?.jsonPrimitive?.contentOrNull
            }
            parsedObject
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        val apiResponse: ApiResponse<UgcTransactionsResponse> = try {
            // For example, code 1001 throws here with the message and the data re-encoded as text,
            // while code 0 continues to decoding.
            if (code != 0) {
                throw ApiResponseException.Companion.createFailureCodeException(code, message, rootObject.get("data")?.let { element ->
                    json.encodeToString(JsonElement.serializer(), element)
                })
            }
            val dataElement: JsonElement? = rootObject.get("data")
            ApiResponse<UgcTransactionsResponse>(
                code,
                message,
                longCode,
                dataElement?.let { element: JsonElement ->
                    json.decodeFromJsonElement(UgcTransactionsResponse.serializer(), element)
                }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        // Only responses whose code was 0 get this far, so a missing data key is reported with
        // that code and the envelope message.
        val data = apiResponse.data ?: throw ApiResponseException.Companion.createDataNullException(
            (apiResponse.code),
            (apiResponse.message)
        )
        // The downstream receives the decoded payload itself, not the ApiResponse envelope.
        downstream.emit(data)
    }
}
