/*
 * Applies the same response handling as the chat collector to produce an
 * AiCharacterSketchVideoPreflightBean. It rejects an expired ticket, decodes the body according to
 * X-Crucio-Codec, reads the code, message and data of the JSON envelope, and passes data
 * downstream. The stages run strictly in order, and the downstream emit happens only after code
 * has been checked as 0 and data decoded. Failures reach the caller as ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.AiCharacterSketchVideoPreflightBean
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import java.net.SocketTimeoutException

class AiSkinPreflightCollector(private val downstream: FlowCollector<AiCharacterSketchVideoPreflightBean>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val json: Json
        val jsonObject: JsonObject
        val code: Int
        val codeAsLong: Long
        val message: String?
        try {
            // 0: plain JSON, 1: encoded bytes, 2: Base64 of encoded bytes
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decrypt(body.bytes()))
                // Codec 2 first strips the Base64 layer with NO_WRAP, then decrypts the resulting
                // bytes.
                2 -> FileUtils2.bytesToString(CryptoCodec.decrypt(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            jsonObject = json.parseToJsonElement(text).jsonObject
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // Reads the same field as a Long for ApiResponse; since ApiResponse is only built when
            // code is 0, this value then holds 0 too.
            codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.responseError(e)
        }

        val apiResponse = try {
            if (code != 0) {
                // On a non-zero code, such as 1001, the data element is re-serialized to a JSON
                // string and handed to apiError along with the code and message.
                val errorData = jsonObject["data"]?.let { json.encodeToString(it) }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement<AiCharacterSketchVideoPreflightBean>(it) }
            ApiResponse(code, message, codeAsLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.responseError(e)
        }

        // A missing data field with code 0 still fails, as emptyData carrying that code and
        // message.
        val data = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
        downstream.emit(data)
    }
}
