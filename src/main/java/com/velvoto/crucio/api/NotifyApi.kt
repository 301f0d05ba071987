package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import li.etc.skyhttpclient.HttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.NotifyCount
import java.net.SocketTimeoutException

object NotifyApi {
    /**
     * Returns a flow that turns each response from HttpClient.execute into a NotifyCount, or
     * throws ApiResponseException for an expired ticket, a non-zero code, a timeout, a read or
     * parse failure, or missing data.
     */
    suspend fun allCount(): Flow<NotifyCount> {
        val request: Request = ApiUrl.url("/v6/notify/count").toRequest()
        return HttpClient.execute(request).map { response: Response ->
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                // Any non-empty value of this header aborts before the body is read, whatever the
                // status or body.
                throw ApiResponseException.ticketExpired()
            }
            val body = response.body
            val apiResponse = try {
                // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64-wrapped encoded bytes
                val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                    2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
                // A missing "code" gives -1, so the response is rejected by the check below; a
                // value that is not an integer throws and is wrapped.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" wins over "message"; with neither key present the message is null.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // The error payload is passed on as a JSON string rather than decoded, so any
                    // shape is kept.
                    val errorData = jsonObject["data"]?.let { element: JsonElement ->
                        JsonConfig.json().encodeToString(element)
                    }
                    throw ApiResponseException.apiError(code, message, errorData)
                }
                val data = jsonObject["data"]?.let { element: JsonElement ->
                    JsonConfig.json().decodeFromJsonElement<NotifyCount>(element)
                }
                ApiResponse2(code, message, codeAsLong, data)
            } catch (e: ApiResponseException) {
                // Rethrown as is, so the apiError thrown above keeps its type instead of being
                // wrapped by the generic catch.
                throw e
            } catch (e: SocketTimeoutException) {
                // Timeouts while reading the body get their own exception; every other failure,
                // including JSON errors, is wrapped.
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.wrap(e)
            }
            // A zero code with no "data" key still fails here, carrying the code and message.
            apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
        }
    }
}
