/*
 * Turns each HTTP response into a StoryResult and emits it downstream. A ticket-expire header
 * aborts at once; otherwise the body is decoded per the codec header and parsed as a JSON
 * envelope. A nonzero or missing code, or absent data, becomes an ApiResponseException. Other
 * failures during decoding and parsing are normalized: timeouts map to timeout, anything else to
 * unknown. The story and episode are then selected by the payload's own uuid.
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
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.JsonProvider
import unnamed.StoryDetail
import unnamed.StoryResult
import java.net.SocketTimeoutException

class StoryCollector(private val downstream: FlowCollector<StoryResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // Any non-empty value aborts before the body is read.
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val responseBody = response.body
        val data = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64-wrapped encoded bytes
            val f = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val text = when (f) {
                0 -> responseBody!!.string()
                1 -> FileUtils.toText(ByteDecoder.Inflater.inflate(responseBody!!.bytes()))
                2 -> FileUtils.toText(ByteDecoder.Inflater.inflate(Base64.decode(responseBody!!.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(text).jsonObject
            // A missing code yields -1, which the check below treats as an error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeLong = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes precedence when both keys exist.
            val msg = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            if (code != 0) {
                // The error payload is re-serialized to a JSON string so it can travel with the
                // exception.
                val errorData = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.serverError(code, msg, errorData)
            }
            val detail = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(StoryDetail.serializer(), it)
            }
            ApiResponse2(code, msg, codeLong, detail)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }
        // A zero code with no data still fails, carrying that code and message.
        val body = data.data ?: throw ApiResponseException.emptyData(data.code, data.message)

        // These lookups run outside the try, so a missing uuid match throws
        // IllegalArgumentException rather than an ApiResponseException.
        val story = requireNotNull(body.stories.firstOrNull { it.uuid == body.uuid })
        val storyEpisode = requireNotNull(body.episodes.firstOrNull { it.uuid == body.uuid })
        val uniStoryInfo = body.info
        val result = StoryResult(story, storyEpisode, uniStoryInfo)
        downstream.emit(result)
    }
}
