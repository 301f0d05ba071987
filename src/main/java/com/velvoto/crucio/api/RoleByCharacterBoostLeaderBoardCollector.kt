/*
 * Turns each upstream HTTP response into RankPageData for the wrapped collector. Emit checks the
 * ticket-expire header, reads the body text as the codec header chooses, parses a JSON object and
 * rejects any nonzero code. Parsing failures all surface as ApiResponseException, and absent data
 * throws too, so the wrapped collector only receives non-null values.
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

import li.etc.c.p.T

import okhttp3.Response

import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonFactory
import unnamed.RankPageData

class RoleByCharacterBoostLeaderBoardCollector(private val collector: FlowCollector<RankPageData>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value throws before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val responseBody = response.body
        val body = try {
            // 0: 明文, 1: 加密, 2: Base64 后加密
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> responseBody.string()
                1 -> FileUtils2.bytesToString(T.d(responseBody.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(responseBody.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonFactory.getJson().parseToJsonElement(text).jsonObject
            // An absent code becomes -1 and so counts as an error; a non-integer code throws here
            // and is wrapped by fromThrowable below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins over "message", and a JSON null in either gives a null message.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val dataText = jsonObject["data"]?.let {
                    JsonFactory.getJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, dataText)
            }
            val data = jsonObject["data"]?.let {
                JsonFactory.getJson().decodeFromJsonElement(RankPageData.serializer(), it)
            }
            val resp: ApiResponse<RankPageData?> = ApiResponse(code, message, longCode, data)
            resp
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // Reached when code is 0 but the data field is absent.
        val data = body.data() ?: throw ApiResponseException.emptyData(body.code(), body.message())
        collector.emit(data)
    }
}
