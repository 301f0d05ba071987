/*
 * Turns each HTTP response into one AI character result or throws ApiResponseException. emit first
 * rejects responses flagged with an expired ticket, then reads the body as the X-Crucio-Codec
 * header directs, parses the JSON envelope and checks its code. Only a zero code with decodable,
 * non-null data reaches the downstream collector.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.AiCharacterResponse
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

class CreateAiCharacterFlowCollector(private val collector: FlowCollector<AiCharacterResponse>) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value

        // Any non-empty X-Crucio-Ticket-Expire header aborts before the body is read, and because
        // this throw is outside the try it is not rewrapped.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body = response.body

        val apiResult = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            val json = when (codec) {
                0 -> body.string()
                1 -> FileUtils.decodeToString(T.d(body.bytes()))
                2 -> FileUtils.decodeToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonConfig.json().parseToJsonElement(json).jsonObject
            // A missing code becomes -1, so it counts as a failure below; a code that is not a
            // valid Int makes int throw, which the catch-all wraps.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg wins over message whenever its key exists, even if its value is JSON null, which
            // leaves the message null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                val data = jsonObject["data"]?.let {
                    // On failure the data element is re-serialized to JSON text so the exception
                    // carries it as received.
                    JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.fromResponse(code, message, data)
            }

            val data = jsonObject["data"]?.let {
                JsonConfig.json().decodeFromJsonElement(AiCharacterResponse.serializer(), it)
            }
            ApiResponse2(code, message, codeLong, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.wrap(e)
        }

        // A zero code with no data key still fails here, reporting that code and message.
        val data = apiResult.data ?: throw ApiResponseException.emptyData(apiResult.code, apiResult.message)
        collector.emit(data)
    }
}
