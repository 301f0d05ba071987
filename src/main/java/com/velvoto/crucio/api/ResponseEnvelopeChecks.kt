package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder

/**
 * The envelope of an API answer before its "data" is decoded: the code, the message, the timestamp
 * and the raw "data" element (null when absent).
 */
internal class ResponseEnvelope(
    val code: Int,
    val message: String?,
    val timestamp: Long,
    val data: JsonElement?,
)

/** Any non-empty X-Crucio-Ticket-Expire header fails the call before the body is read. */
internal fun Response.checkTicketExpireException() {
    if (!header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
        throw ApiResponseException.createTicketExpireException()
    }
}

/**
 * Reads the body by its X-Crucio-Codec (0 plain, 1 encoded bytes, 2 Base64 of encoded bytes) and
 * parses the envelope. A missing code becomes -1; "msg" wins over "message".
 */
internal fun Response.getResponseData(): ResponseEnvelope {
    val codec = header("X-Crucio-Codec")?.toIntOrNull() ?: 0
    val jsonString = when (codec) {
        1 -> FileUtils.gunzipToString(li.etc.c.p.T.d(body.bytes()))
        2 -> FileUtils.gunzipToString(li.etc.c.p.T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
        0 -> body.string()
        else -> ""
    }
    val jsonObject = JsonHolder.json.parseToJsonElement(jsonString).jsonObject
    val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
    val timestamp = jsonObject["timestamp"]?.jsonPrimitive?.long ?: 0L
    val message = if (jsonObject.containsKey("msg")) {
        jsonObject["msg"]?.jsonPrimitive?.contentOrNull
    } else {
        jsonObject["message"]?.jsonPrimitive?.contentOrNull
    }
    return ResponseEnvelope(code, message, timestamp, jsonObject["data"])
}

/** API exceptions pass unchanged; a timeout and any other failure are wrapped as API exceptions. */
internal fun Throwable.handleException(): Throwable = when (this) {
    is ApiResponseException -> this
    is SocketTimeoutException -> ApiResponseException.createResponseTimeoutException(this)
    else -> ApiResponseException.createResponseIOException(this)
}

/** A non-zero code throws the exception [onFailure] builds from the raw "data" element. */
internal inline fun ResponseEnvelope.checkResponseCodeWithContinue(onFailure: (JsonElement?) -> Throwable) {
    if (code != 0) {
        throw onFailure(data)
    }
}

/** Checks the code as [checkResponseCodeWithContinue] does, then decodes "data" as [T]. */
internal inline fun <reified T> ResponseEnvelope.serializationWithContinue(onFailure: (JsonElement?) -> Throwable): ApiResponse<T> {
    checkResponseCodeWithContinue(onFailure)
    val value = data?.let { JsonHolder.json.decodeFromJsonElement<T>(it) }
    return ApiResponse(code, message, timestamp, value)
}
