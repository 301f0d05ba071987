/*
 * Turns each raw OkHttp response into a MomentNewResponse and forwards it downstream. On each
 * emit, an expired ticket is rejected before the body is read. The body is then decoded by its
 * codec and parsed as a JSON envelope whose code decides between throwing and decoding data.
 * Timeouts, parse errors and any other throwable are converted into ApiResponseException, so the
 * downstream collector only ever gets successfully decoded items.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.MomentNewResponse

class MomentNewFlowCollector(private val collector: FlowCollector<MomentNewResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty expiry header stops processing at once, and the body is never consumed.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val responseBody = response.body
        val resp = try {
            val codec = response.header("X-Crucio-Codec")
                ?.toIntOrNull() ?: 0
            // With codec 1 the body is inflated directly, and with codec 2 it is Base64-decoded
            // (NO_WRAP) before inflating. An unknown codec gives empty text, so parsing throws and
            // that error is wrapped below.
            val content = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils.toText(ByteDecoder.Inflater.inflate(responseBody.bytes()))
                2 -> FileUtils.toText(ByteDecoder.Inflater.inflate(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonConfig.json().parseToJsonElement(content).jsonObject
            // Without a code field the value is -1, which takes the error branch.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val ts = jsonObject["code"]?.jsonPrimitive?.long ?: 0

            // The message comes from msg if that key exists, otherwise from message, and it may
            // end up null.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                // The error payload is the data element serialized back to a JSON string, or null
                // if there is no data.
                val payload = jsonObject["data"]?.let { JsonConfig.json().encodeToString(it) }
                throw ApiResponseException.createWithData(code, msg, payload)
            }
            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(
                    MomentNewResponse.serializer(),
                    it
                )
            }
            ApiResponse2(code = code, message = msg, data = data, timestamp = ts)
        } catch (e: ApiResponseException) {
            // Exceptions that are already ApiResponseException are rethrown as they are, so this
            // clause must stay ahead of the Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }
        // Success with missing data raises an error built from the envelope's code and message
        // instead of emitting null.
        collector.emit(resp.data ?: throw ApiResponseException.create(resp.code, resp.message))
    }
}
