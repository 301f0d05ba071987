/*
 * Converts each OkHttp response from the upstream flow into an AiCharacterListResponse and emits
 * only that payload downstream. The steps match the envelope handling used elsewhere in this
 * package: a ticket-expire check, body decoding chosen by the codec header, JSON parsing, and a
 * check of the failure code. Unexpected throwables here are wrapped with createThrowableException.
 * A response whose data is missing ends in an empty-data exception instead of an emission.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.network.exception.ApiResponseException.Factory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.CryptoCodec
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.AiCharacterListResponse
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

/**
 * CurrentUser2Api.getAiCharacters 的响应流转换操作符：
 * 处理 X-Crucio-Codec 解码、ApiResponse 包络解析与错误码判定，
 * 将 data 解析后传给下游，data 为空时抛出异常
 */
class ResponseDataCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw Factory.createTicketExpiredException()
        }
        val body = response.body
        val json: Json
        val root: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // A missing or unparseable codec header means 0, plain text; values other than 0, 1
            // and 2 give empty text, which fails to parse.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(CryptoCodec.decode(body.bytes()))
                // Codec 2 is codec 1 with an extra Base64 layer (NO_WRAP) removed first.
                2 -> FileUtils2.bytesToString(CryptoCodec.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            json = JsonHolder.json
            root = json.parseToJsonElement(text).jsonObject
            // An absent code defaults to -1, which is non-zero and so is rejected below as a
            // failure.
            code = root["code"]?.jsonPrimitive?.int ?: -1
            timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            // If the "msg" key is present it is used even when its value is null; "message" serves
            // only as the fallback key.
            message = if (root.containsKey("msg")) root["msg"]?.jsonPrimitive?.contentOrNull else root["message"]?.jsonPrimitive?.contentOrNull
        } catch (e: ApiResponseException) {
            // Rethrown as-is so the generic Throwable branch below does not wrap it again.
            throw e
        } catch (e: SocketTimeoutException) {
            throw Factory.createTimeoutException(e)
        } catch (e: Throwable) {
            // Parsing and decoding errors, including the empty text from an unknown codec, end up
            // here.
            throw Factory.createThrowableException(e)
        }
        val apiResponse: ApiResponse
        try {
            if (code != 0) {
                // The failure exception receives the data element as a JSON string, or null when
                // the response has no data.
                val apiData = root["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw Factory.createFailureCodeException(code, message, apiData)
            }
            // A missing data key gives null here; that case is handled by the empty-data check
            // below, not by this catch.
            val data = root["data"]?.let { json.decodeFromJsonElement(AiCharacterListResponse.serializer(), it) }
            apiResponse = ApiResponse(
                code = code,
                message = message,
                timestamp = timestamp,
                data = data
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw Factory.createTimeoutException(e)
        } catch (e: Throwable) {
            throw Factory.createThrowableException(e)
        }
        // Both code and message are passed on, so the empty-data exception still reports a
        // successful code 0.
        val data = apiResponse.data
            ?: throw Factory.createEmptyDataException(apiResponse.code, apiResponse.message)
        // Only the payload is emitted, outside the try blocks, so errors from downstream are not
        // rewrapped.
        downstream.emit(data)
    }
}
