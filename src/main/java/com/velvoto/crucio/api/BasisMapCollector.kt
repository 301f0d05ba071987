/*
 * Decodes each OkHttp Response into one StoryBasisResponse, imported here as DialogEntry, and
 * hands it to the downstream collector. The header checks, codec handling, envelope parsing and
 * error mapping match AiChatMapCollector step for step. Only the type decoded from data differs,
 * so a change to the envelope rules applies to both collectors.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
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
import unnamed.ApiResponse2
import unnamed.StoryBasisResponse as DialogEntry
import unnamed.FileUtils
import unnamed.JsonConfig

/**
 * 解析基础信息接口
 */
class BasisMapCollector(val downstream: FlowCollector<DialogEntry>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // The check runs before the body is consumed, so a response with an expired ticket never
        // reaches parsing.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body

        val apiResponse = try {
            // 0: plain text, 1: encoded bytes, 2: base64 of encoded bytes
            val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> {
                    body.string()
                }
                1 -> {
                    FileUtils.bytesToString(ByteDecoder.Inflater.decode(body.bytes()))
                }
                2 -> {
                    FileUtils.bytesToString(ByteDecoder.Inflater.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                }
                else -> {
                    ""
                }
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            // Read separately from code: with no code key this is 0L while code is -1.
            val codeAsLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                // data is encoded back to a JSON string so the error keeps it without decoding it
                // as DialogEntry.
                val dataText = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.apiError(code, message, dataText)
            }
            val dataObject = jsonObject["data"]?.let { JsonConfig.json().decodeFromJsonElement<DialogEntry>(it) }
            ApiResponse2(code, message, codeAsLong, dataObject)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // A socket timeout while reading or parsing gets its own factory instead of the
            // generic fromThrowable.
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // emptyData keeps the envelope's code and message; it is reached when code is 0 but the
        // data key is absent.
        val data = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)

        downstream.emit(data)
    }
}
