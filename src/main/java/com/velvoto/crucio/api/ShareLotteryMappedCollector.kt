/*
 * Maps each HTTP response from an upstream flow to a ShareLotteryResult for the downstream
 * collector, or throws an ApiResponseException. It follows the same steps as the Unit-emitting
 * collector: expiry check, codec-based decoding, JSON parsing and the "code" check. After those
 * steps the "data" field is decoded into the result type and sent on.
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
import unnamed.ApiDefaults
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.ShareLotteryResult

class ShareLotteryMappedCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        with(ApiDefaults.default) {
            // A non-empty expiry header throws before the body is read.
            value.header("X-Crucio-Ticket-Expire")?.takeIf { it.isNotEmpty() }?.let { throw ApiResponseException.ticketExpired() }

            val responseBody = value.body
            val res = try {
                // Codec 0: plain text, 1: encoded bytes, 2: Base64-wrapped encoded bytes
                val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    0 -> responseBody.string()
                    1 -> FileUtils.decode(ByteDecoder.Inflater.inflate(responseBody.bytes()))
                    2 -> FileUtils.decode(ByteDecoder.Inflater.inflate(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObj = JsonConfig.json().parseToJsonElement(text).jsonObject

                // An absent "code" becomes -1 and so counts as an error; for example, {"msg":"x"}
                // throws with code -1 and message "x".
                val code = jsonObj["code"]?.jsonPrimitive?.int ?: -1
                // A present "msg" key is used even when null, and "message" is the fallback only
                // when "msg" is absent.
                val msg = if (jsonObj.containsKey("msg")) jsonObj["msg"]?.jsonPrimitive?.contentOrNull else jsonObj["message"]?.jsonPrimitive?.contentOrNull
                val longCode = jsonObj["code"]?.jsonPrimitive?.long ?: 0L

                if (code != 0) {
                    throw ApiResponseException.create(code, msg, jsonObj["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) })
                }

                ApiResponse2<ShareLotteryResult>(
                    code,
                    msg,
                    longCode,
                    jsonObj["data"]?.let { JsonConfig.json().decodeFromJsonElement(ShareLotteryResult.serializer(), it) }
                )
            } catch (e: ApiResponseException) {
                // This is passed through unchanged so errors raised above are not wrapped again as
                // unknown.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.fromTimeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromUnknown(e)
            }

            // A success body with no "data" key still fails here, through fromResult with code 0
            // and the parsed message.
            downstream.emit(res.data ?: throw ApiResponseException.fromResult(res.code, res.msg))
        }
    }
}
