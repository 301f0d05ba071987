/*
 * Maps each HTTP Response into a UserRemarkListData for the downstream collector, or throws an
 * ApiResponseException. emit reads the body in the encoding named by a codec header, parses it as
 * a JSON envelope of code, message and data, and forwards the decoded data only when code is 0.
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
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.UserRemarkListData

class UserRemarkListMapCollector(
    private val downstream: FlowCollector<UserRemarkListData>,
) : FlowCollector<Response> {
    override suspend fun emit(response: Response) {
        // Checked before the body is read; any non-empty value aborts, whatever the status code.
        if (response.header("X-Crucio-Ticket-Expire").orEmpty().isNotEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val responseBody = response.body
        val apiResponse = try {
            // The body encoding is chosen by the codec header; a missing or unparsable header means plain text
            val json = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> responseBody.string()
                1 -> FileUtils.bytesToString(ByteDecoder.decode(responseBody.bytes()))
                2 -> FileUtils.bytesToString(ByteDecoder.decode(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val root = JsonConfig.json().parseToJsonElement(json).jsonObject
            // A missing code becomes -1 and so counts as failure; a non-integer code throws here
            // and ends up as an unknown error.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val longCode = root["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                // When both keys are present, msg wins.
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                throw ApiResponseException.fromCode(code, message, root["data"]?.let { JsonConfig.json().encodeToString(it) })
            }
            val data = root["data"]?.let { JsonConfig.json().decodeFromJsonElement<UserRemarkListData>(it) }
            ApiResponse2(code, message, longCode, data)
        } catch (err: Throwable) {
            // An ApiResponseException from the code check passes through unwrapped; everything
            // else, including JSON parse errors, is wrapped.
            throw when (err) {
                is ApiResponseException -> err
                is SocketTimeoutException -> ApiResponseException.timeout(err)
                else -> ApiResponseException.unknown(err)
            }
        }
        // This runs outside the try, so the emptyData error for a missing or null data field, and
        // exceptions from the downstream collector, are not remapped.
        apiResponse.data?.also { downstream.emit(it) } ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
    }
}
