/*
 * Converts one HTTP Response from a search call into a SearchAiCharacterPageResponse and hands it
 * to the delegate collector, or throws an ApiResponseException instead. emit first rejects
 * responses with a non-empty ticket-expire header, then decodes the body as the codec header
 * directs, reads the code and message from the JSON envelope, and decodes the data field only when
 * code is 0. Both parsing stages rethrow ApiResponseException unchanged, turn
 * SocketTimeoutException into a timeout exception and wrap any other Throwable as a response IO
 * exception.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.SearchAiCharacterPageResponse

class SearchResponseCollector(
    @JvmField val delegate: FlowCollector<SearchAiCharacterPageResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val responseTicketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!responseTicketExpire.isNullOrEmpty()) {
            // Checked before the body is read, so an expired ticket fails even when the body
            // itself is well-formed.
            throw ApiResponseException.Companion.createTicketExpireException()
        }

        val responseBody = value.body
        val json = JsonHolder.json
        val baseResponse: JsonObject
        val code: Int
        val timestamp: Long
        val msg: String?
        try {
            // 0: plain body, 1: encoded bytes, 2: Base64 of encoded bytes
            val codecHeader = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // A missing or non-numeric codec header counts as 0; any value other than 0, 1 or 2
            // gives an empty string, whose parse fails and surfaces as a response IO exception.
            val jsonString = when (codecHeader) {
                0 -> responseBody.string()
                1 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(responseBody.bytes()))
                2 -> FileUtils.gunzipToString(
                    CryptoCodec.PayloadDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP))
                )

                else -> ""
            }
            baseResponse = json.parseToJsonElement(jsonString).jsonObject

            // A missing code becomes -1, which then fails the code != 0 check below.
            code = baseResponse["code"]?.jsonPrimitive?.int ?: -1
            timestamp = baseResponse["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message: if the msg key exists but holds JSON null, msg stays null and
            // message is never read.
            msg = if (baseResponse.containsKey("msg")) {
                baseResponse["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                baseResponse["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(t)
        }

        val baseData: JsonElement?
        val apiResponse: ApiResponse<SearchAiCharacterPageResponse>
        try {
            baseData = baseResponse["data"]
            // On a failure code the raw data is re-encoded to text and attached, e.g.
            // {"code":5,"msg":"x","data":{}} throws with code 5, message x and data {}.
            if (code != 0) {
                val data = baseData?.let {
                    json.encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.Companion.createFailureCodeException(code, msg, data)
            }
            val data = baseData?.let {
                json.decodeFromJsonElement(SearchAiCharacterPageResponse.serializer(), it)
            }
            apiResponse = ApiResponse(
                code = code,
                message = msg,
                timestamp = timestamp,
                data = data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (t: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(t)
        }

        // A code of 0 with no data field ends here in a data-null exception carrying that code and
        // message.
        val responseData = apiResponse.data
            ?: throw ApiResponseException.Companion.createDataNullException(apiResponse.code, apiResponse.message)
        delegate.emit(responseData)
    }
}
