/*
 * Converts each HTTP response into a RoleResponse for the downstream collector. It checks the
 * ticket-expiry header, decodes the body as the codec header directs, checks the JSON envelope's
 * code and deserialises the data field. Every failure, including missing data on success, reaches
 * the caller as an ApiResponseException.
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
import okhttp3.Response
import li.etc.c.ByteDecoder
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.RoleDetailResponse as RoleResponse

/**
 * Role 收集器
 */
class RoleCollector(private val collector: FlowCollector<RoleResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // Checked outside the try, so ticketExpired is thrown unwrapped and the body is never
        // read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body
        val result = try {
            // No codec header means 0; an unknown codec gives empty text, which fails parsing and
            // becomes an unknown error.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(body.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            // A missing code maps to -1, so it fails the check below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes priority over message.
            val msg = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                // The raw data element, if present, is re-serialised so the error carries it as
                // text.
                val dataStr = jsonObject["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.apiError(code, msg, dataStr)
            }

            // Decoded only after the code check; a shape mismatch falls into the Throwable branch
            // as an unknown error, while an absent data key leaves data null.
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(RoleResponse.serializer(), it)
            }

            ApiResponse2(code, msg, codeValue, data)

        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // dataMissing is thrown after the try, so it is not wrapped; for example {"code":0} gets
        // here with null data and fails with code 0.
        collector.emit(
            result.data
                ?: throw ApiResponseException.dataMissing(result.code, result.msg)
        )
    }
}
