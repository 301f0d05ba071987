/*
 * Decodes each upstream OkHttp Response into a ChatTransactionsResponse, imported here as
 * ResponseData, and emits it downstream, otherwise throwing ApiResponseException. A set
 * ticket-expire header fails at once. The body is then decoded according to X-Crucio-Codec and
 * read as a JSON object whose code must be 0 and whose data must be present. Only the decoding and
 * parsing steps sit inside the exception mapping; the downstream emit is outside it.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResult
import unnamed.JsonConfig
import unnamed.ChatTransactionsResponse as ResponseData
import unnamed.FileUtils2

class SendTextMapCollector(
    private val collector: FlowCollector<Any>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpireHeader = response.header("X-Crucio-Ticket-Expire")
        // Checked before touching the body; a header that is present but empty is ignored.
        if (!ticketExpireHeader.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val apiResponse: ApiResult<ResponseData> = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val codecType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 2 adds a Base64 step before the same inflate path as codec 1; unknown codecs
            // produce "" and end as an unknown error.
            val jsonString = when (codecType) {
                1 -> {
                    val decodedBytes = ByteDecoder.Inflater.inflate(body.bytes())
                    FileUtils2.bytesToString(decodedBytes)
                }
                2 -> {
                    val base64Bytes = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    val decodedBytes = ByteDecoder.Inflater.inflate(base64Bytes)
                    FileUtils2.bytesToString(decodedBytes)
                }
                0 -> body.string()
                else -> ""
            }
            val jsonElement = JsonConfig.json().parseToJsonElement(jsonString).jsonObject
            // With no code key the value is -1, which takes the serverError path below.
            val code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonElement["code"]?.jsonPrimitive?.long ?: 0L
            // Presence of msg, not its value, decides: {"msg":null,"message":"x"} yields a null
            // message.
            val message = if (jsonElement.containsKey("msg")) {
                jsonElement["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonElement["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                // On failure the data element is re-serialized to a JSON string so the exception
                // can carry it raw.
                val rawDataJson = jsonElement["data"]?.let {
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.serverError(code, message, rawDataJson)
            }
            val data = jsonElement["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(ResponseData.serializer(), it)
            }
            ApiResult(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        val data = apiResponse.data
        // Code 0 with no data key lands here and is reported with code 0.
        if (data == null) {
            throw ApiResponseException.error(apiResponse.code, apiResponse.message)
        } else {
            collector.emit(data)
        }
    }
}
