/*
 * Turns a flow of HTTP responses into a flow of InteractiveData, emitting one item per response.
 * InteractiveMapFlow collects the source lazily and stops at the ticket-expire header. It decodes
 * the body as the codec header selects, checks the JSON envelope's code and emits the decoded
 * data. Any failure is raised as an ApiResponseException, which terminates collection.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.InteractiveData
import unnamed.JsonConfig

private class InteractiveMapFlow(private val source: Flow<Response>) : Flow<InteractiveData> {
    override suspend fun collect(
        collector: FlowCollector<InteractiveData>,
    ) {
        // Responses are processed one at a time, and any exception thrown here cancels the
        // upstream flow.
        source.collect { res ->
            if (!res.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }
            val body = res.body
            val response: ApiResponse<InteractiveData> = try {
                // A header that is absent or not an integer, such as "x1", maps to 0, which
                // selects plain text.
                val codecValue = res.header("X-Crucio-Codec").toCodecHeaderValue()
                // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
                val jsonText = when (codecValue) {
                    // Each branch reads the one-shot body exactly once, through either string() or
                    // bytes().
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(T.d(body.bytes()))
                    2 -> {
                        val binary = Base64.decode(body.bytes(), Base64.NO_WRAP)
                        FileUtils.bytesToString(T.d(binary))
                    }
                    else -> ""
                }
                // Codecs other than 0, 1 and 2 produce empty text, and parsing that fails and is
                // wrapped as unknown.
                val json = JsonConfig.json()
                val jsonObject = json.parseToJsonElement(jsonText).jsonObject
                // An absent "code" yields -1, which counts as an error below, and a number too
                // large for Int throws here and ends as unknown.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" takes precedence over "message", and a JSON null under either key leaves
                // the message null.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // The data element is kept as JSON text for the error rather than being
                    // decoded into InteractiveData.
                    val dataText = jsonObject["data"]?.let { JsonConfig.json().encodeToString<JsonElement>(it) }
                    throw ApiResponseException.apiError(code, message, dataText)
                }
                val data = jsonObject["data"]?.let { JsonConfig.json().decodeFromJsonElement<InteractiveData>(it) }
                ApiResponse(code, message, longCode, data)
            } catch (e: ApiResponseException) {
                // Passed through unchanged so the final Throwable catch does not rewrap exceptions
                // thrown earlier in the try.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (t: Throwable) {
                throw ApiResponseException.unknown(t)
            }

            // Because this is outside the try, a zero code with no "data" key is raised as
            // nullData instead of unknown.
            val data = response.data ?: throw ApiResponseException.nullData(response.code, response.message)
            // Emitting outside the try keeps downstream collector exceptions from being rewrapped.
            collector.emit(data)
        }

    }
}

/**
 * File-private, so it coexists with the identically named helper in the dialogs file.
 */
private fun String?.toCodecHeaderValue(): Int = this?.toIntOrNull() ?: 0

/**
 * Nothing is read from the network until the returned cold flow is collected.
 */
@Suppress("unused")
fun Flow<Response>.mapInteractiveData(): Flow<InteractiveData> {
    return InteractiveMapFlow(this)
}
