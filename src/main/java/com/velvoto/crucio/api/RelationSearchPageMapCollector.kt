/*
 * Turns each HTTP response from an upstream flow into a decoded BlackListResult and passes it to a
 * downstream collector. A response carrying the ticket-expire header is rejected first. Otherwise
 * the body is decoded according to the codec header and parsed as a JSON envelope of code, message
 * and data. A non-zero code or absent data ends in an ApiResponseException, and any failure while
 * reading or parsing is rethrown as one too.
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
import okhttp3.ResponseBody

import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.BlackListResult
import unnamed.FileUtils2

class RelationSearchPageMapCollector(
    private val collector: FlowCollector<BlackListResult>,
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty ticket-expire header means the session ticket is no longer valid
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val body: ResponseBody = response.body
        val result = try {
            // A missing or non-numeric codec header falls back to 0, so an unlabelled body is read
            // as plain text; "2" selects Base64 then inflate, while "abc" becomes 0. Any other
            // number leaves the parser an empty string.
            val codec: Int = run {
                val text = response.header("X-Crucio-Codec")
                text?.toIntOrNull() ?: 0
            }
            // Codec 0 is plain text, 1 is encoded bytes, 2 is Base64 of encoded bytes
            val jsonText: String = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(ByteDecoder.Inflater.decode(body.bytes()))
                2 -> FileUtils2.bytesToString(ByteDecoder.Inflater.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject = JsonProvider.json().parseToJsonElement(jsonText).jsonObject
            // The code is read twice: as an Int for the success check, which defaults to -1 so a
            // missing code counts as an error, and as a Long stored in ApiResult, which defaults
            // to 0.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message": {"msg":null,"message":"x"} gives null, because "message"
            // is only read when no "msg" key exists.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            // The raw "data" is re-serialized for the error, so code 401 with data {"id":3}
            // becomes apiError(401, message, "{\"id\":3}").
            if (code != 0) {
                throw ApiResponseException.apiError(code, message, jsonObject["data"].let { raw ->
                    if (raw == null) {
                        null
                    } else {
                        val json = JsonProvider.json()
                        json.encodeToString(JsonElement.serializer(), raw)
                    }
                })
            }
            val data = jsonObject["data"]?.let { raw ->
                val json = JsonProvider.json()
                json.decodeFromJsonElement(BlackListResult.serializer(), raw)
            }
            ApiResult(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // A zero code without a "data" key is still rejected, and the error keeps the code and
        // message.
        val data = result.data() ?: throw ApiResponseException.emptyData(result.code(), result.message())
        // Emitting outside the try keeps exceptions from the downstream collector from being
        // wrapped.
        collector.emit(data)
    }
}
