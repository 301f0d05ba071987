/*
 * Turns each HTTP response into a decoded page object and passes it downstream. The response is
 * checked for an expired ticket, decoded according to a codec header, and parsed as a JSON
 * envelope of code, message and data. Every failure is raised as an ApiResponseException and
 * nothing is emitted.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResult
import unnamed.MilerexPageResponse as JoinedMilerexData
import unnamed.JsonProvider
import unnamed.FileUtils2
import java.net.SocketTimeoutException

class UserJoinedFishpondsFlowCollector(private val collector: FlowCollector<JoinedMilerexData>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // A non-empty ticket-expiry header aborts before the body is read, whatever the status or
        // body.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = value.body

        val result = try {
            // Codec 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val json = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric codec header means codec 0. Any other value gives empty
                // text, which fails to parse and ends in the unknown branch.
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val apiResult = JsonProvider.json().parseToJsonElement(json).run {
                val jsonObject = jsonObject
                // A missing code becomes -1, so an envelope without one is treated as an error.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val codeTime = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" wins over "message". If "msg" holds JSON null, the result is null even
                // when "message" is set.
                val msg = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                // A non-zero code throws with data re-serialized as a string. For example,
                // {"code":5,"msg":"x"} throws create(5, "x", null).
                val data = if (code != 0) {
                    val jsonData = jsonObject["data"]?.let {
                        JsonProvider.json().encodeToString(it)
                    }
                    throw ApiResponseException.create(code, msg, jsonData)
                } else {
                    jsonObject["data"]?.let { jsonData ->
                        JsonProvider.json().decodeFromJsonElement<JoinedMilerexData>(jsonData)
                    }
                }

                ApiResult(code, msg, codeTime, data)
            }

            apiResult
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // A success envelope without data is an error: {"code":0} throws emptyData(0, null)
        // instead of emitting.
        val data = result.data ?: throw ApiResponseException.emptyData(result.code, result.message)

        collector.emit(data)
    }
}
