/*
 * Turns each HTTP response to a comment like or unlike request into a LikeBean for the downstream
 * collector. emit checks the ticket-expiry header, decodes the body as the X-Crucio-Codec header
 * selects, and parses the JSON envelope. Every failure reaches the caller as an
 * ApiResponseException.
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

import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.LikeBean

internal class CommentLikeCollector(
    private val downstream: FlowCollector<LikeBean>,
    private val unlike: Boolean,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value means the ticket expired, and the call fails before the body is
        // read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Companion.ticketExpired()
        }
        val body = response.body
        val apiResp: ApiResponse<LikeBean> = try {
            // 0: plain text, 1: encoded bytes, 2: base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val jsonText: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(ByteDecoder.inflate(body.bytes()))
                2 -> FileUtils.gunzipToString(ByteDecoder.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val root = JsonConfig.json.parseToJsonElement(jsonText).jsonObject
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val round = root["code"]?.jsonPrimitive?.long ?: 0L
            val msg = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // A non-zero code, or a missing one (read as -1), fails with the raw data element
            // passed along as a JSON string.
            if (code != 0) throw ApiResponseException.Companion.apiError(code, msg, root["data"]?.let { JsonConfig.json.encodeToString(JsonElement.serializer(), it) })
            val payloadElement = root["data"]
            val payload = payloadElement?.let { JsonConfig.json.decodeFromJsonElement(LikeBean.serializer(), it) }
            ApiResponse(code, msg, round, payload)
        } catch (error: ApiResponseException) {
            throw error
        } catch (error: SocketTimeoutException) {
            throw ApiResponseException.Companion.timeout(error)
        } catch (error: Throwable) {
            throw ApiResponseException.Companion.unknown(error)
        }
        // A success code with no data still fails.
        val data = apiResp.data ?: throw ApiResponseException.Companion.missingData(apiResp.code, apiResp.message)
        // The liked flag follows the request direction: an unlike request gives liked = false,
        // whatever the server returned.
        downstream.emit(data.copy(liked = !unlike))
    }
}
