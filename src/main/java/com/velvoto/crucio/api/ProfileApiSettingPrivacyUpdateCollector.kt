/*
 * Validates each upstream OkHttp Response for the privacy-setting update. A non-empty
 * ticket-expire header fails the call at once. Otherwise the body is decoded according to
 * X-Crucio-Codec, parsed as a JSON object, and a nonzero code raises ApiResponseException. Errors
 * during decoding and parsing are converted to ApiResponseException, with socket timeouts mapped
 * on their own. Downstream receives only Unit, and only after a successful check.
 */
package com.velvoto.crucio.api

import android.util.Base64

import com.velvoto.crucio.base.network.exception.ApiResponseException

import java.net.SocketTimeoutException

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

import okhttp3.Response

import li.etc.c.p.T

import unnamed.ApiDefaults
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

class ProfileApiSettingPrivacyUpdateCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Response value throws ClassCastException, which is not converted because the cast
        // is outside the try.
        val response = value as Response
        val TRUE = ApiDefaults
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty value fails the call before the body is touched, and an empty header value
        // does not count.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        try {
            // Without a numeric header value the codec defaults to 0, meaning a plain-text body.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
            val bodyJson = when (codec) {
                0 -> body.string()
                1 -> FileUtils.bytesToString(T.d(body.bytes()))
                2 -> FileUtils.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.getJson().parseToJsonElement(bodyJson).jsonObject
            // A missing code defaults to -1, which the check below treats as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                // msg takes precedence over message if the object has both.
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                throw ApiResponseException.apiError(code, message, jsonObject["data"]?.let { JsonConfig.getJson().encodeToString(it) })
            }
            jsonObject["data"]
            ApiResponse<Unit>(
                code,
                message,
                timestamp,
                null
            )
        } catch (exception: ApiResponseException) {
            // Passed through as is so that the generic handler does not wrap it a second time.
            throw exception
        } catch (exception: SocketTimeoutException) {
            throw ApiResponseException.timeout(exception)
        } catch (throwable: Throwable) {
            throw ApiResponseException.fromThrowable(throwable)
        }
        // Runs only after the try block finished without an exception.
        downstream.emit(Unit)
    }
}
