/*
 * Turns a flow of HTTP responses into a flow of CharacterBean. For each response it checks for an
 * expired-ticket header, decodes the body according to the codec header, and parses it as a JSON
 * envelope holding code, msg or message, and data. The data is decoded as a CharacterPage, and the
 * entry whose id equals the page's characterId is emitted. When saveUser is true, that entry is
 * first stored as the current user in AuthStore.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse2
import unnamed.CharacterBean
import unnamed.CharacterPage
import unnamed.FileUtils
import unnamed.JsonConfig

class LoginUserMapFlow(
    private val source: Flow<Response>,
    private val saveUser: Boolean
) : Flow<CharacterBean> {
    override suspend fun collect(collector: FlowCollector<CharacterBean>) {
        source.collect { response ->
            if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }

            val body = response.body
            // Failures leave this block only as ApiResponseException: ones already of that type
            // pass through unchanged, SocketTimeoutException becomes timeout, and anything else is
            // wrapped.
            val apiResponse = try {
                // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
                val text = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                    // A missing or non-numeric codec header counts as 0; any codec other than 0, 1
                    // or 2 gives empty text, which fails to parse and is wrapped.
                    0 -> body.string()
                    1 -> FileUtils.toText(T.d(body.bytes()))
                    2 -> FileUtils.toText(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                    else -> ""
                }
                val jsonObject = JsonConfig.json().parseToJsonElement(text).jsonObject
                // A missing code becomes -1 and so counts as an error; a code that is not an
                // integer throws and is wrapped.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // When both keys exist, msg wins over message; a JSON null value gives a null
                // message.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    val errorData = jsonObject["data"]?.let {
                        JsonConfig.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.apiError(code, message, errorData)
                }
                val data = jsonObject["data"]?.let {
                    JsonConfig.json().decodeFromJsonElement(CharacterPage.serializer(), it)
                }
                ApiResponse2(code, message, longCode, data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.wrap(e)
            }

            // A zero code with no data field is still reported as an error, carrying that code and
            // message.
            val page = apiResponse.data ?: throw ApiResponseException.emptyData(apiResponse.code, apiResponse.message)
            val character = page.pages.find { it.id == page.characterId }

            // A page with no entry matching characterId fails here with IllegalStateException;
            // this sits outside the try, so it is not wrapped.
            checkNotNull(character)
            // The user is saved before emission, so a collector already sees the updated
            // AuthStore.
            if (saveUser) {
                AuthStore.getInstance().setCurrentUser(character)
            }
            collector.emit(character)
        }
    }
}
