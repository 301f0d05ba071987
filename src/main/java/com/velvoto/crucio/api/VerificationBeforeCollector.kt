/*
 * Converts each HTTP Response in a flow into VerificationBeforeData and passes it to a downstream
 * collector. emit calls ApiDefaults.ensureNoTicketExpire, reads the body as the X-Crucio-Codec
 * header directs, parses a JSON object, checks its code, then decodes data. Failures surface as
 * ApiResponseException.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiDefaults
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.VerificationBeforeData

internal class VerificationBeforeCollector(private val downstream: FlowCollector<VerificationBeforeData>) :
    FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        ApiDefaults.ensureNoTicketExpire(response)
        val responseBody = response.body
        // An ApiResponseException thrown inside passes out unchanged, a socket timeout becomes
        // timeout, and anything else, such as malformed JSON or a non-integer code, becomes
        // unknown.
        val apiResponse = try {
            // The codec header tells how the body text is encoded
            val responseCodec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // The body is read once, in whichever branch runs; a missing or non-numeric header
            // gives 0 (text as is), while 2 means Base64-decode, then inflate.
            val responseText = when (responseCodec) {
                0 -> {
                    responseBody.string()
                }

                1 -> {
                    FileUtils.toText(ByteDecoder.Inflater.inflate(responseBody.bytes()))
                }

                2 -> {
                    FileUtils.toText(ByteDecoder.Inflater.inflate(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                }

                else -> {
                    ""
                }
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(responseText).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message when both keys exist.
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // Any nonzero code is an API error; the data element, if present, is re-encoded to
            // JSON text and carried in the exception.
            if (code != 0) {
                val dataText = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.apiError(code, message, dataText)
            }
            val data = jsonObject["data"]?.let { JsonConfig.json().decodeFromJsonElement<VerificationBeforeData>(it) }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // Outside the try, so a missing data field throws emptyData directly rather than being
        // wrapped as unknown.
        val apiResult = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
        downstream.emit(apiResult)
    }
}
