/*
 * Turns each OkHttp Response from an upstream flow into one UserBean for the wrapped downstream
 * collector. It first rejects an expired ticket. It then decodes the body according to the
 * X-Crucio-Codec header and splits the JSON envelope into code, message and data. A nonzero code
 * or missing data ends collection with an ApiResponseException; otherwise data is decoded as
 * UserInfoResponse and the user matching its userUuid is emitted.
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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.AppStatusUtils
import unnamed.ErrorLogger
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UserBean
import unnamed.UserInfoResponse

/**
 * Holds no state besides the downstream reference; code, message and the parsed objects are locals
 * of each emit call.
 */
internal class LiveUserDataCollector(
    private val downstream: FlowCollector<UserBean>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val response = value
        // Checked before the body is read, so an expired ticket is reported as such even when the
        // body itself would not parse.
        if (AppStatusUtils.isTicketExpire(response)) {
            throw ApiResponseException.Companion.createTicketExpireException()
        }
        val responseBody = response.body
        val json = JsonHolder.json
        // The try below overwrites these; if the code key is missing, code stays -1 and the
        // success check later treats it as a failure.
        var code = -1
        var longCode: Long = 0
        var message: String? = null
        // Body reading, decoding and parsing all sit in this try, so a failure in any of them is
        // mapped. ApiResponseException passes through unchanged, a socket timeout becomes the
        // timeout exception, and anything else becomes the IO exception.
        val rootObject: JsonObject = try {
            // X-Crucio-Codec: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
            val string = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // A missing or non-numeric header falls back to 0, plain text; an unknown value
                // such as 3 yields an empty string, whose parse then throws and is reported as the
                // IO exception.
                1 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(responseBody.bytes()))
                0 -> responseBody.string()
                // Flag 2 is Base64.NO_WRAP; after Base64 decoding the bytes take the same path as
                // codec 1.
                2 -> FileUtils2.gunzipToString(li.etc.c.p.T.d(Base64.decode(responseBody.bytes(), 2)))
                else -> ""
            }
            val defaultCode = ApiResponse.Companion.DEFAULT_CODE
            val parsedObject = json.parseToJsonElement(string).jsonObject
            // A code that is not an integer, or is outside Int range, makes int throw and surfaces
            // as the IO exception; longCode rereads the same key as a Long.
            code = (parsedObject.get("code")?.jsonPrimitive?.int) ?: -1
            longCode = (parsedObject.get("code")?.jsonPrimitive?.long) ?: 0L
            // msg wins whenever the key exists, even with a null value: {"msg":null,"message":"x"}
            // gives a null message.
            message = if (parsedObject.containsKey("msg")) {
                parsedObject.get("msg")?.jsonPrimitive?.contentOrNull
            } else {
                parsedObject.get("message")?.jsonPrimitive?.contentOrNull
            }
            parsedObject
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }

        val apiResponse: ApiResponse<UserInfoResponse> = try {
            // Only code 0 counts as success; on failure the raw data element, if present, is
            // re-encoded to a JSON string and carried in the exception.
            if (code != 0) {
                throw ApiResponseException.Companion.createFailureCodeException(code, message, rootObject.get("data")?.let { element ->
                    json.encodeToString(JsonElement.serializer(), element)
                })
            }
            // An absent data key gives null here rather than an error; that case is rejected after
            // this try.
            val dataElement: JsonElement? = rootObject.get("data")
            ApiResponse<UserInfoResponse>(
                code,
                message,
                longCode,
                dataElement?.let { element: JsonElement ->
                    json.decodeFromJsonElement(UserInfoResponse.serializer(), element)
                }
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Companion.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Companion.createResponseIOException(e)
        }
        // The envelope reaching this point had code 0, so this exception pairs that code with the
        // envelope message.
        val userInfo = apiResponse.data ?: throw ApiResponseException.Companion.createDataNullException(
            (apiResponse.code),
            (apiResponse.message)
        )
        // Pick the user whose uuid matches the response's user uuid
        val userBean = (userInfo.users.firstOrNull { user: UserBean ->
            user.uuid == userInfo.userUuid
        } ?: ErrorLogger.throwIllegalArgument("Required value was null."))
        // If several users share the uuid, firstOrNull keeps the earliest. If none match,
        // ErrorLogger.throwIllegalArgument is called with a fixed message instead.
        downstream.emit(userBean)
    }
}
