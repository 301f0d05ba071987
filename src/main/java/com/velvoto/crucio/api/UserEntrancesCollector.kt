/*
 * Validates a raw HTTP response and emits its data, decoded as UserEntranceResponse, downstream.
 * The first stage rejects an expired ticket, decodes the body according to the codec header and
 * requires envelope code 0. The second stage decodes data and builds an ApiResponse. A missing
 * data field ends in a data-null exception instead of an emit.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonConfig
import unnamed.UserEntranceResponse
import android.util.Base64
import java.net.SocketTimeoutException

class UserEntrancesCollector(private val downstream: FlowCollector<UserEntranceResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // --- 票据过期检查 ---
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        // --- 读取 body ---
        val body = response.body

        // --- 解析 JSON + code 检查 ---
        val json = JsonConfig.json
        // Declared outside the try so the second stage can read it. Every catch throws, so it is
        // assigned whenever execution gets past the try.
        val parsed: Triple<Int, String?, JsonElement?>
        try {
            // An absent or non-numeric header means 0, plain text. 1 is CryptoCodec then gunzip,
            // and 2 adds a Base64 decode first. Other values give an empty string that fails to
            // parse.
            val codecType = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val rawJson = when (codecType) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(body.bytes()))
                2 -> {
                    val decoded = Base64.decode(body.bytes(), Base64.NO_WRAP)
                    FileUtils2.gunzipToString(CryptoCodec.decode(decoded))
                }
                else -> ""
            }
            val obj = json.parseToJsonElement(rawJson).jsonObject
            // A missing code becomes -1 and fails below. A non-integer code throws and is wrapped
            // as an IO exception.
            val code = obj["code"]?.jsonPrimitive?.int ?: -1
            val msg = when {
                // msg is chosen whenever that key exists, even if its value is null.
                obj.containsKey("msg") -> obj["msg"]?.jsonPrimitive?.contentOrNull
                obj.containsKey("message") -> obj["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            val data = obj["data"]

            if (code != 0) {
                val dataStr = data?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(code, msg, dataStr)
            }

            // code == 0 时才传 data
            parsed = Triple(code, msg, data)
        } catch (e: ApiResponseException) {
            // Passes failure-code exceptions through untouched rather than letting the Throwable
            // catch wrap them.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // --- 解析 data + 构建 ApiResponse ---
        val apiResponse = try {
            val dataElement = parsed.third
            val dataObj = if (dataElement != null) {
                // If data does not match UserEntranceResponse, a serialization error is thrown and
                // the catch below reports it as an IO exception.
                json.decodeFromJsonElement<UserEntranceResponse>(dataElement)
            } else {
                null
            }
            ApiResponse<UserEntranceResponse>(parsed.first, parsed.second, parsed.first.toLong(), dataObj)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }
        // data is null here only when the envelope had no data key, since a present element either
        // decodes or throws above.
        val data = apiResponse.data ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)

        // Emitted outside both try blocks, so exceptions raised by downstream are not rewrapped as
        // response errors.
        downstream.emit(data)
    }
}
