/*
 * Turns one HTTP response into the story UUID string found in its "data" object and emits it
 * downstream. The header checks, codec decoding, reading of code and message, and exception
 * mapping follow the same steps as in ResponseDataCollector15. On a zero code "data" is kept as a
 * JsonObject rather than decoded into a model. The "new_ugc_story_uuid" field is read from it
 * after both try blocks, so errors there are not wrapped as response exceptions.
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
import li.etc.c.CryptoCodec
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.ErrorLogger
import unnamed.FileUtils2
import unnamed.JsonHolder

class StoryUuidCollector2(private val downstream: FlowCollector<String>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        val json = JsonHolder.json

        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val root: JsonObject
        val resultCode: Int
        val timestampLong: Long
        val errorMessage: String?

        try {
            // The "X-Crucio-Codec" header tells how the body has to be decoded
            val bodyString = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> response.body.string()
                1 -> FileUtils2.gunzipToString(CryptoCodec.decode(response.body.bytes()))
                // Codec 2 Base64-decodes the raw bytes before the decode and gunzip used by codec
                // 1.
                2 -> {
                    val rawBytes = response.body.bytes()
                    FileUtils2.gunzipToString(CryptoCodec.decode(Base64.decode(rawBytes, 2)))
                }
                else -> ""
            }

            val jsonObj = json.parseToJsonElement(bodyString).jsonObject
            root = jsonObj
            // A missing "code" gives -1, so such a body is rejected as a failure below.
            resultCode = jsonObj["code"]?.jsonPrimitive?.int ?: -1
            timestampLong = jsonObj["code"]?.jsonPrimitive?.long ?: 0L

            errorMessage = if (jsonObj.containsKey("msg")) {
                jsonObj["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObj.containsKey("message")) {
                jsonObj["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        val apiResponse: ApiResponse<JsonObject>

        try {
            // Any nonzero code ends here; for {"code":3,"message":"m"} with no "data" the
            // exception gets 3, "m" and null JSON text.
            if (resultCode != 0) {
                val jsonValue = root["data"]
                val bodyJson = jsonValue?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createFailureCodeException(
                    resultCode,
                    errorMessage,
                    bodyJson
                )
            } else {
                val jsonValue = root["data"]

                val dataObj = if (jsonValue != null) {
                    // An object is used as is; any other element goes through the JsonObject
                    // serializer, and a failure there surfaces as a response IO exception.
                    when (jsonValue) {
                        is JsonObject -> jsonValue
                        else -> json.decodeFromJsonElement(JsonObject.serializer(), jsonValue)
                    }
                } else null

                apiResponse = ApiResponse(
                    code = resultCode,
                    message = errorMessage,
                    timestamp = timestampLong,
                    data = dataObj
                )
            }
        } catch (e: ApiResponseException) {
            // This catch must come before the Throwable one, otherwise the failure-code exception
            // thrown above would be caught there and rewrapped as an IO exception.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // A zero code with no "data" key fails here with the code and message instead of emitting.
        val finalData = apiResponse.data ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)

        // getValue throws when the key is absent, and a JSON null value hands off to
        // ErrorLogger.throwIllegalArgument and returns without emitting.
        val storyUuid = finalData.getValue("new_ugc_story_uuid").jsonPrimitive.contentOrNull
            ?: return ErrorLogger.throwIllegalArgument("Required value was null.")
        downstream.emit(storyUuid)
    }
}
