/*
 * Reads an HTTP response, decodes its body according to the X-Crucio-Codec header, checks the JSON
 * envelope's code and turns its data element into a RelativeStoryResponse. It then indexes that
 * response's stories, xStories, collections and users by uuid and asks StoryComposite to assemble
 * the recommended story from those maps. The result, or null, goes to the downstream collector.
 * Reading and parsing failures surface as ApiResponseException, and the ticket-expire header is
 * checked before the body is touched.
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
import unnamed.UserBean
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.MapLookupFunction2
import unnamed.RelativeStoryResponse
import unnamed.StoryComposite

/**
 * Converts a raw API response into a [RelativeStoryResponse] and emits the recommended story
 * built from it, or null when no recommended story uuid is given.
 * Failure codes, timeouts, read errors and a missing data object are turned into [ApiResponseException].
 */
@Suppress("UNCHECKED_CAST")
class RecommendStoryCollector2(
    val downstream: FlowCollector<StoryComposite?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value
        // A non-empty X-Crucio-Ticket-Expire header aborts before the body is read, while a
        // present but empty header is ignored.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.Factory.createTicketExpireException()
        }
        val body = response.body
        val apiResponse = try {
            // A missing or non-numeric codec header falls back to 0, which reads the body as plain
            // text.
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // The codec header tells how the body has to be decoded; unknown codecs give an empty string
            val responseString = when (codec) {
                0 -> body.string()
                // Codec 1 passes the raw bytes through T.d and gunzips the result, and codec 2
                // first Base64-decodes the body with NO_WRAP and then does the same.
                1 -> FileUtils.gunzipToString(T.d(body.bytes()))
                2 -> FileUtils.gunzipToString(
                    T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)),
                )

                else -> ""
            }
            val json = JsonHolder.json
            // The empty string from an unknown codec fails to parse here and is reported through
            // the catch-all as a response IO exception.
            val root = json.parseToJsonElement(responseString).jsonObject
            // A missing code becomes -1, so a response without a code is treated as a failure
            // below.
            val code = root["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = root["code"]?.jsonPrimitive?.long ?: 0L
            // When both keys are present, msg wins over message, and a JSON null value gives a
            // null message.
            val msg = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
            // On failure, the data element, if any, is re-encoded to a JSON string and carried in
            // the exception.
            if (code != 0) {
                throw ApiResponseException.Factory.createFailureCodeException(
                    code,
                    msg,
                    root["data"]?.let {
                        json.encodeToString(JsonElement.serializer(), it)
                    },
                )
            }
            val jsonObj = root["data"]?.let {
                json.decodeFromJsonElement(RelativeStoryResponse.serializer(), it)
            }
            ApiResponse<RelativeStoryResponse?>(
                code = code,
                message = msg,
                data = jsonObj,
                timestamp = timestamp,
            )
        } catch (e: ApiResponseException) {
            // The exception is rethrown unchanged so that the failure-code exception above is not
            // wrapped again as an IO exception by the catch-all.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.Factory.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.Factory.createResponseIOException(e)
        }

        // ---- Data-path post-processing ----
        val data = apiResponse.data
            ?: throw ApiResponseException.Factory.createDataNullException(
                apiResponse.code,
                apiResponse.message,
            )
        val response1 = data
        val uuid = response1.recommendStoryUuid

        // associateBy keeps the last element for a repeated uuid, so duplicates in any of these
        // lists collapse to a single entry.
        val storyMap = response1.stories.associateBy { it.uuid }
        val xStoryMap = response1.xStories.associateBy { it.uuid }
        val collectionMap = response1.collections.associateBy { it.uuid }
        val userMap = response1.xusers.associateBy { it.uuid }
        // Each story user is first mapped through a MapLookupFunction2 built over the xusers map
        // and then keyed by uuid.
        val storyUserMap = response1.users.asSequence().map(MapLookupFunction2(userMap) as (UserBean) -> UserBean).associateBy { it.uuid }

        // An empty recommendStoryUuid skips the lookup and yields null, and that null is still
        // emitted downstream.
        val result = if (uuid.isNotEmpty()) {
            StoryComposite.fromMaps(uuid, storyMap, xStoryMap, collectionMap, storyUserMap)
        } else {
            null
        }
        downstream.emit(result)
    }
}
