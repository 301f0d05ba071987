/*
 * Turns each HTTP response in a flow into a CharacterData value or an ApiResponseException. It
 * checks the expired-ticket header, decodes the body by the codec header, parses the JSON
 * envelope, and lets "code" choose between throwing an API error and decoding "data".
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResult
import unnamed.CharacterData
import unnamed.JsonProvider
import unnamed.FileUtils2
import java.net.SocketTimeoutException

internal fun Flow<Response>.aiCharacterData(): Flow<CharacterData> = map { response ->
    if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
        throw ApiResponseException.ticketExpired()
    }

    val body = response.body

    // Failures inside are remapped below: ApiResponseException passes through unchanged, socket
    // timeouts become timeout, anything else is wrapped.
    val result = runCatching {
        // Codec header: 0 = plain text, 1 = encoded bytes, 2 = Base64 of encoded bytes
        val json = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
            0 -> body.string()
            1 -> FileUtils2.bytesToString(ByteDecoder.decode(body.bytes()))
            2 -> FileUtils2.bytesToString(ByteDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP)))
            else -> ""
        }

        val jsonObject = JsonProvider.json().parseToJsonElement(json).jsonObject
        // A missing "code" becomes -1, so it is an error; for example {"code":401,"msg":"x"}
        // throws apiError(401, "x", null).
        val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
        val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
        val message = when {
            // "msg" wins when both keys exist.
            jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
            else -> null
        }
        if (code != 0) {
            val data = jsonObject["data"]?.let { JsonProvider.json().encodeToString(it) }
            throw ApiResponseException.apiError(code, message, data)
        }
        val data = jsonObject["data"]?.let { JsonProvider.json().decodeFromJsonElement<CharacterData>(it) }
        ApiResult(code, message, longCode, data)
    }.getOrElse { throwable ->
        when (throwable) {
            is ApiResponseException -> throw throwable
            is SocketTimeoutException -> throw ApiResponseException.timeout(throwable)
            else -> throw ApiResponseException.wrap(throwable)
        }
    }

    // Reached only with code 0; a missing "data" key still fails here as emptyData.
    result.data ?: throw ApiResponseException.emptyData(result.code, result.message)
}
