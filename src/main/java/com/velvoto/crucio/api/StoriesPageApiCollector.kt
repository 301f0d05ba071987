/*
 * Turns each upstream OkHttp Response into a decoded StoryPageResponse and hands it downstream.
 * emit checks the ticket-expiry header and chooses a body decoding from the X-Crucio-Codec header.
 * It then parses the JSON envelope and reads its code and message. A nonzero code, absent data, a
 * read timeout or any other decoding failure raises an ApiResponseException, and no value is
 * emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.ResponseInterceptor
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.StoryPageResponse

class StoriesPageApiCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val response = value as Response
        ResponseInterceptor.checkTicketExpireHeader(response)
        val body = response.body
        val apiResponse: ApiResponse<StoryPageResponse>
        try {
            // The X-Crucio-Codec header selects how the body is encoded.
            val codecVersion = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val dataS: String = when (codecVersion) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                // Codec 2 adds a Base64 step (NO_WRAP) before the same payload decoding and gunzip
                // that codec 1 uses.
                2 -> FileUtils2.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            // An unrecognised codec yields an empty string, which fails to parse and ends as a
            // response IO exception.
            val jsonObject = json.parseToJsonElement(dataS).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0
            val msg = jsonObject[if (jsonObject.containsKey("msg")) "msg" else "message"]?.jsonPrimitive?.contentOrNull
            if (code != 0) {
                val data = jsonObject["data"]?.let { json.encodeToString(it) }
                // The failure exception carries the data element re-encoded as a JSON string, or
                // null if there is no data.
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, data)
            }
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement<StoryPageResponse>(it) }
            apiResponse = ApiResponse(code, msg, timestamp, data)
        } catch (e: ApiResponseException) {
            // This catch is ordered before Throwable so that exceptions already built are not
            // wrapped a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // This sits outside the try, so a null payload gives the data-null exception directly.
        downstream.emit(
            apiResponse.data ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        )
    }
}
