/*
 * Converts each OkHttp response into one VideoHighlight and forwards it to the downstream
 * collector. emit first runs the envelope handling also used by CommentsFlow: the expiry check,
 * codec-based decoding, reading the code and message, and mapping errors to ApiResponseException.
 * It then finds the highlight whose uuid equals highlightUuid. From that highlight it resolves the
 * story, the story's author, the role and the media from the payload lists. The story lookup must
 * come before the author lookup because the author is matched through story.authorUuid.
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
import okhttp3.Response
import li.etc.c.p.T
import unnamed.ApiResponse2
import unnamed.FileUtils
import unnamed.HighlightData
import unnamed.JsonConfig
import unnamed.VideoHighlight

class HighlightMapCollector internal constructor(private val downstream: FlowCollector<@JvmWildcard Any?>) : FlowCollector<@JvmWildcard Any?> {
    override suspend fun emit(value: Any?) {
        // Upstream values must be okhttp3.Response; anything else throws ClassCastException before
        // the try block.
        val response = value as Response
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // A non-empty expiry header fails the response regardless of its body.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body
        val result = try {
            // 0: plain text, 1: encoded bytes, 2: Base64 of encoded bytes
            val codecHeader = response.header("X-Crucio-Codec")
            // An absent or unparsable header means codec 0; unknown numbers produce empty text,
            // which fails parsing and is wrapped by fromThrowable.
            val codec = codecHeader?.toIntOrNull() ?: 0
            val rawText = when (codec) {
                0 -> body.string()
                1 -> FileUtils.toText(T.d(body.bytes()))
                2 -> FileUtils.toText(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonElement = JsonConfig.defaultJson().parseToJsonElement(rawText).jsonObject
            // A missing code yields -1, so the response is treated as an error.
            val code = jsonElement["code"]?.jsonPrimitive?.int ?: -1
            val statusCode = jsonElement["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence whenever the key is present, even when its value is JSON null.
            val message = if (jsonElement.containsKey("msg")) {
                jsonElement["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonElement["message"]?.jsonPrimitive?.contentOrNull
            }
            if (code != 0) {
                // Error payloads are forwarded as raw JSON text, not decoded into HighlightData.
                val errorData = jsonElement["data"]?.let {
                    JsonConfig.defaultJson().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonElement["data"]?.let {
                JsonConfig.defaultJson().decodeFromJsonElement(HighlightData.serializer(), it)
            }
            ApiResponse2(code, message, statusCode, data)
        } catch (e: ApiResponseException) {
            // Passed through so the catch-all does not wrap it a second time.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
        // A successful code without a data key still fails here with the response's code and
        // message.
        val highlightData = result.data ?: throw ApiResponseException.emptyData(result.code, result.message)

        // Resolve the highlighted item and the entities it refers to
        val item = checkNotNull(highlightData.highlights.firstOrNull { item -> item.uuid == highlightData.highlightUuid })
        // Each lookup takes the first match, so duplicate uuids resolve to the earliest entry. A
        // miss makes checkNotNull throw IllegalStateException, which is outside the try and is not
        // converted to ApiResponseException.
        val story = checkNotNull(highlightData.stories.firstOrNull { story -> story.uuid == item.storyUuid })
        val author = checkNotNull(highlightData.authors.firstOrNull { author -> author.uuid == story.authorUuid })
        // Role and media are keyed from the highlight item itself, not from the story.
        val role = checkNotNull(highlightData.roles.firstOrNull { role -> role.uuid == item.roleUuid })
        val media = checkNotNull(highlightData.medias.firstOrNull { media -> media.uuid == item.mediaUuid })
        // Exactly one VideoHighlight is emitted per response, and only after all five lookups
        // succeed.
        downstream.emit(VideoHighlight(item, role, story, author, media))
    }
}
