/*
 * Turns each raw HTTP response into an AugcStoryModel for the wrapped collector. It performs the
 * same ticket check, codec-based decoding and JSON envelope handling as the discussion collector.
 * From the decoded payload it then picks the story and the interactive-story info whose UUIDs
 * match the current story UUID. It emits these two together with the background infos.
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
import unnamed.AugcStoryModel
import unnamed.AugcStoryResponse
import unnamed.FileUtils
import unnamed.JsonHolder

class StoryResponseCollector(
    private val downstreamCollector: FlowCollector<AugcStoryModel>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 如果 token 过期，直接抛出异常
        val cookie = value.header("X-Crucio-Ticket-Expire")
        if (!cookie.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }

        val body = value.body
        val json = JsonHolder.json

        val apiResponse = try {
            // A missing or non-numeric header means plain text, and 1 means the payload codec
            // followed by gunzip. The value 2 adds a Base64 step first. Other values give an empty
            // string, which fails to parse and becomes an IO exception.
            val encodeType = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val responseString: String = when (encodeType) {
                0 -> body.string()
                1 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils.gunzipToString(CryptoCodec.PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }

            val jsonObject: JsonObject = json.parseToJsonElement(responseString).jsonObject
            // A missing code becomes -1, so an envelope without a code is rejected as an error,
            // while codeLong defaults to 0.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            // A non-zero code is an error; its raw data goes along with the exception
            if (code != 0) {
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.Factory.createResponseCodeException(code, message, errorData)
            }

            val data = jsonObject["data"]
                ?.let { json.decodeFromJsonElement(AugcStoryResponse.serializer(), it) }
            ApiResponse(code, message, codeLong, data)
        } catch (throwable: Throwable) {
            // An ApiResponseException passes through untouched, and a timeout gets its own
            // exception type. Every other throwable, including parse and serialization errors,
            // becomes an IO exception.
            if (throwable is ApiResponseException) {
                throw throwable
            } else if (throwable is SocketTimeoutException) {
                throw ApiResponseException.Factory.createResponseTimeoutException(throwable)
            } else {
                throw ApiResponseException.Factory.createResponseIOException(throwable)
            }
        }

        // Thrown outside the try, so it is not wrapped. This fires when code is 0 but the data
        // field is absent.
        val response = apiResponse.data
            ?: throw ApiResponseException.Factory.createDataNullException(apiResponse.code, apiResponse.message)
        val currentUuid = response.currentUgcStoryUuid

        // Both lookups match on currentUgcStoryUuid. If either list lacks a matching entry,
        // requireNotNull throws IllegalArgumentException, and that is not converted to an
        // ApiResponseException.
        val ugcStory = requireNotNull(response.ugcStories.firstOrNull { story ->
            story.uuid == currentUuid
        })
        val storyInfo = requireNotNull(response.ugcAiInteractiveStoryInfos.firstOrNull { info ->
            info.storyUuid == currentUuid
        })

        // Only the entries for the current story are forwarded and the others in both lists are
        // dropped, while the background infos pass through whole.
        downstreamCollector.emit(
            AugcStoryModel(
                story = ugcStory,
                info = storyInfo,
                backgroundInfos = response.multipleBackgroundInfos
            )
        )
    }
}
