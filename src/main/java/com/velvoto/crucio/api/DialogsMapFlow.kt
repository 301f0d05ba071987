/*
 * Turns a flow of HTTP responses into a flow of DialogsData, emitting one item per response.
 * DialogsMapFlow collects the source lazily and rejects any response that carries the
 * ticket-expire header. It then decodes the body according to the codec header, parses the JSON
 * envelope and emits its data payload. Every failure along the way surfaces as an
 * ApiResponseException and ends collection.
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
import unnamed.DialogsData
import unnamed.FileUtils
import unnamed.JsonConfig

private class DialogsMapFlow(private val source: Flow<Response>) : Flow<DialogsData> {
    override suspend fun collect(
        collector: FlowCollector<DialogsData>,
    ) {
        // Each upstream response is handled completely before the next one, and a throw here
        // cancels the source and ends the flow.
        source.collect { res ->
            if (!res.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }
            val body = res.body
            val response: ApiResponse<DialogsData> = try {
                // A missing or non-numeric header, for example "abc", becomes 0, so the body is
                // read as plain text.
                val codecValue = res.header("X-Crucio-Codec").toCodecHeaderValue()
                // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
                val jsonText = when (codecValue) {
                    // A response body can be consumed only once, so each branch reads it with a
                    // single string() or bytes() call.
                    0 -> body.string()
                    1 -> FileUtils.bytesToString(T.d(body.bytes()))
                    2 -> {
                        val binary = Base64.decode(body.bytes(), Base64.NO_WRAP)
                        FileUtils.bytesToString(T.d(binary))
                    }
                    else -> ""
                }
                // An unknown codec such as 3 yields empty text, which parseToJsonElement rejects,
                // and the Throwable catch then reports that as unknown.
                val json = JsonConfig.json()
                val jsonObject = json.parseToJsonElement(jsonText).jsonObject
                // A missing "code" becomes -1 and fails the check below, while a value outside the
                // Int range makes .int throw and ends as unknown.
                val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
                val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
                // "msg" wins over "message" when both are present, and a key holding JSON null
                // gives a null message.
                val message = if (jsonObject.containsKey("msg")) {
                    jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                } else if (jsonObject.containsKey("message")) {
                    jsonObject["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                if (code != 0) {
                    // The raw data element is re-serialized to text so the error can carry it
                    // without being decoded as DialogsData.
                    val dataText = jsonObject["data"]?.let { JsonConfig.json().encodeToString<JsonElement>(it) }
                    throw ApiResponseException.apiError(code, message, dataText)
                }
                val data = jsonObject["data"]?.let { JsonConfig.json().decodeFromJsonElement<DialogsData>(it) }
                ApiResponse(code, message, longCode, data)
            } catch (e: ApiResponseException) {
                // Rethrown unchanged so the broad Throwable catch below does not wrap errors
                // already raised inside the try.
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (t: Throwable) {
                throw ApiResponseException.unknown(t)
            }

            // This sits outside the try so that code 0 with no "data" key is reported as nullData
            // rather than unknown.
            val data = response.data ?: throw ApiResponseException.nullData(response.code, response.message)
            // Emit is also outside the try, so exceptions thrown by downstream collectors
            // propagate without being wrapped.
            collector.emit(data)
        }

    }
}

/**
 * Marked private to this file, so the helper of the same name in the sibling file does not clash
 * with it.
 */
private fun String?.toCodecHeaderValue(): Int = this?.toIntOrNull() ?: 0

/**
 * The returned flow is cold, and no response is read until a collector calls collect.
 */
@Suppress("unused")
fun Flow<Response>.mapDialogsData(): Flow<DialogsData> {
    return DialogsMapFlow(this)
}
