/*
 * Turns each raw HTTP response into the characters available for a story-creation preflight and
 * emits that list downstream. emit rejects ticket-expired responses, then parseCodec reads the
 * body according to a codec header, parses the JSON envelope and decodes "data" only when the code
 * is 0. Envelope failures surface as ApiResponseException subtypes, while a missing story raises
 * an IllegalStateException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.AugcCreateStoryPreflightResponse
import unnamed.JsonHolder
import unnamed.UgcCharacterBean

class PreflightResponseCollector(
    private val downstream: FlowCollector<List<UgcCharacterBean>>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = runCatching {
            when {
                // Any non-empty value of this header aborts before the body is read.
                !value.header("X-Crucio-Ticket-Expire").isNullOrEmpty() -> throw ApiResponseException.createTicketExpireException()
                else -> parseCodec<AugcCreateStoryPreflightResponse>(value)
            }
        }
        val response = result.getOrThrow()
        val data = response.data
        if (data != null) {
            when (val story = data.ugcStories.find { it?.uuid == data.ugcStoryUuid }) {
                // When no story's uuid matches ugcStoryUuid, the flow fails here instead of
                // emitting an empty list.
                null -> error("Required value was null.")
                else -> {
                    val available = data.availableCharacterUuids.toSet()
                    // Keeps the story's own order; for characters A, B and C with available uuids
                    // [A, C], it emits [A, C].
                    downstream.emit(story.characters.filter { available.contains(it.uuid) })
                }
            }
        } else {
            throw ApiResponseException.createDataNullException(response.code, response.message)
        }
    }

    private inline fun <reified Result> parseCodec(response: Response): ApiResponse<Result> {
        return runCatching {
            // A missing or non-numeric header falls back to codec 0, plain text.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val body = when (codec) {
                0 -> response.body.string()
                1 -> PayloadDecoder.decode(response.body.bytes()).gunzip()
                2 -> PayloadDecoder.decode(Base64.decode(response.body.bytes(), Base64.NO_WRAP)).gunzip()
                else -> ""
            }
            val json = JsonHolder.json
            val source = json.parseToJsonElement(body).jsonObject
            // A missing "code" becomes -1 and so counts as a failure below.
            val code = source["code"]?.jsonPrimitive?.int ?: -1
            // The timestamp value is taken from the "code" key as well.
            val timestamp = source["code"]?.jsonPrimitive?.long ?: 0L
            val message = when {
                // When both keys are present, "msg" wins.
                source.containsKey("msg") -> source["msg"]?.jsonPrimitive?.contentOrNull
                source.containsKey("message") -> source["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            when {
                code != 0 -> throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    data = source["data"]?.let { json.encodeToString(JsonElement.serializer(), it) },
                )
                else -> ApiResponse(
                    code,
                    message,
                    timestamp,
                    source["data"]?.let { json.decodeFromJsonElement<Result>(it) },
                )
            }
        }.getOrElse {
            // ApiResponseException from the failure branch is rethrown unchanged, timeouts get
            // their own type, and any other error, such as a JSON or decoding failure, is reported
            // as an IO failure.
            when (it) {
                is ApiResponseException -> throw it
                is SocketTimeoutException -> throw ApiResponseException.createResponseTimeoutException(it)
                else -> throw ApiResponseException.createResponseIOException(it)
            }
        }
    }
}
