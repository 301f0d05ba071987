/*
 * Decodes OkHttp responses into RoleLeaderBoardResponse values for a leaderboard flow, following
 * the same steps as RoleByCharacterTagsDecoder. A ticket-expire header fails fast, the codec
 * header picks plain, T.d, or Base64 followed by T.d reading, and the resulting JSON object
 * supplies code, timestamp, message and data. Reading, parsing and deserialization errors are all
 * turned into ApiResponseException, and only a code-0 reply with data is emitted downstream.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.RoleLeaderBoardResponse

/**
 * Its only field is the downstream collector, which receives each decoded leaderboard.
 */
class TopRolesDecoder(
    private val downstream: FlowCollector<RoleLeaderBoardResponse>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The check looks only at whether the header is non-empty, not at its content, and runs
        // before the body is touched.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body
        val json = JsonHolder.json
        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // The codec header tells whether the body is plain, encoded, or Base64-wrapped and encoded.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            // Parsing happens inside the try, so malformed text or a non-object root becomes an
            // ApiResponseException through the Throwable branch.
            jsonObject = json.parseToJsonElement(text).jsonObject
            // A missing code becomes -1 and so fails the code check below.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys exist, "msg" is used even if its value is JSON null.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts while reading the body are reported as timeout errors rather than general
            // ones.
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createThrowableException(e)
        }
        // A second try block covers the failure-code check and deserialization, with the same
        // error mapping as the first.
        val response: ApiResponse<RoleLeaderBoardResponse> = try {
            if (code != 0) {
                throw ApiResponseException
                    .createFailureCodeException(
                        code,
                        message,
                        jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) },
                    )
            }
            ApiResponse(
                code,
                message,
                timestamp,
                jsonObject["data"]?.let { json.decodeFromJsonElement(RoleLeaderBoardResponse.serializer(), it) },
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createThrowableException(e)
        }
        val data = response.data
        // A successful code with no data key still fails, carrying the reply's code and message.
        if (data == null) {
            throw ApiResponseException.createDataNullException(response.code, response.message)
        } else {
            // This is the only call that reaches downstream, after every check has passed.
            downstream.emit(data)
        }
    }
}
