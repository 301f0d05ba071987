/*
 * Turns each HTTP response into a page of the user's AI characters and sends it downstream paired
 * with the decoded result. Header checks, codec decoding, envelope parsing and error wrapping
 * follow the same steps as ChatInfoCollector: ticket expiry aborts, a non-zero code or missing
 * data raises ApiResponseException, and other failures are wrapped. The decoded result is then
 * joined: the page's uuid list picks characters out of a uuid-keyed map, and each character is
 * paired with the first listed user as author.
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
import unnamed.AiCharacterComposite
import unnamed.ApiResponse
import unnamed.EmptyHolder
import unnamed.SearchAiCharacterPageResponse
import unnamed.JsonHolder
import unnamed.ValueHolder
import unnamed.FileUtils2.bytesToString

class SelfAiCharactersCollector(
    val downstream: FlowCollector<Pair<ValueHolder<List<AiCharacterComposite>>, SearchAiCharacterPageResponse>>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        val holder = EmptyHolder.INSTANCE
        // A non-empty expire header is enough to fail; the body is never read.
        val expireHeader = response.header("X-Crucio-Ticket-Expire")
        if (!expireHeader.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val json = JsonHolder.json
        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val errorMessage: String?

        try {
            // Codec header: 0 = plain text, 1 = natively decoded bytes, 2 = Base64 of natively decoded bytes
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val content = when (codec) {
                0 -> body.string()
                1 -> bytesToString(T.d(body.bytes()))
                2 -> bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            jsonObject = json.parseToJsonElement(content).jsonObject
            // Missing code gives -1, so the check below throws a failure-code exception rather
            // than reading data.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            errorMessage = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        val data: SearchAiCharacterPageResponse?
        try {
            if (code == 0) {
                data = jsonObject["data"]?.let { json.decodeFromJsonElement(SearchAiCharacterPageResponse.serializer(), it) }
            } else {
                // The data element, if any, travels inside the exception as a JSON string.
                throw ApiResponseException.createFailureCodeException(
                    code,
                    errorMessage,
                    jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                )
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (throwable: Throwable) {
            throw ApiResponseException.createResponseIOException(throwable)
        }

        val response2 = ApiResponse(
            code = code,
            message = errorMessage,
            timestamp = timestamp,
            data = data
        )

        val result = response2.data ?: throw ApiResponseException.createDataNullException(response2.code, response2.message)
        val characters = result.aiCharacters
        val page = result.page
        // With duplicate uuids, associateBy keeps the last character for each key.
        val characterMap = characters.associateBy { it.uuid }
        // The same first user, or null when users is empty, becomes the author of every entry.
        val admin = result.users.firstOrNull()
        // Order follows page.list, and uuids without a matching character are dropped, so list [a,
        // b, c] with characters for a and c yields two entries, a then c.
        val list = page.list.mapNotNull { uuid ->
            val character = characterMap[uuid] ?: return@mapNotNull null
            AiCharacterComposite(
                character = character,
                author = admin
            )
        }

        // Cursor and hasMore from the page travel with the joined list, and the full result goes
        // alongside.
        downstream.emit(Pair(ValueHolder(list, page.cursor, page.hasMore), result))
    }
}
