/*
 * Turns a flow of HTTP responses into a flow of token strings, one per response. Each response's
 * ticket-expiry header is checked first. The body is then decoded according to the codec header
 * and parsed as a JSON envelope with code, msg or message, and data fields. Finally the token
 * field inside data is emitted. Failures along the way surface as ApiResponseException, and socket
 * timeouts map to the timeout variant.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder.Inflater
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig

internal class WebSocket2ApiAiChatDialogTTSTokenFlow(private val source: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect { response ->
            val ticketExpire = response.header("X-Crucio-Ticket-Expire")
            // Any non-empty value of the expiry header aborts the whole collection before the body
            // is read.
            if (!ticketExpire.isNullOrEmpty()) {
                throw ApiResponseException.ticketExpired()
            }
            val codecValue = response.body

            val codec = try {
                // A missing or non-numeric codec header falls back to 0, so the body is read as
                // plain text.
                response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }

            val apiResponse: ApiResponse<JsonObject> = try {
                // Codec 0 is plain text, 1 is encoded bytes, 2 is the same encoded bytes wrapped in Base64
                val jsonText = when (codec) {
                    0 -> {
                        codecValue.string()
                    }

                    1 -> {
                        FileUtils.decode(Inflater.inflate(codecValue.bytes()))
                    }

                    2 -> {
                        FileUtils.decode(Inflater.inflate(Base64.decode(codecValue.bytes(), Base64.NO_WRAP)))
                    }

                    else -> ""
                }

                val json = JsonConfig.json()
                val element = json.parseToJsonElement(jsonText)
                val obj = element.jsonObject
                val code = obj["code"]?.jsonPrimitive?.int ?: -1
                // The same code field read as a long is stored as the timestamp, so an envelope
                // with no code field gives code -1 and timestamp 0.
                val codeLong = obj["code"]?.jsonPrimitive?.long ?: 0L
                // msg wins whenever its key exists, even when its value is JSON null; message is
                // used only when msg is absent.
                val msg = if (obj.containsKey("msg")) obj["msg"]?.jsonPrimitive?.contentOrNull else obj["message"]?.jsonPrimitive?.contentOrNull
                val dataElement = obj["data"]
                // Because a missing code becomes -1, an envelope without code is treated as an
                // error; the data, if present, is re-encoded to text and attached.
                if (code != 0) {
                    val raw = dataElement?.let { json.encodeToString(JsonElement.serializer(), it) }
                    throw ApiResponseException.fromResponse(code, msg, raw)
                }
                // Data that is not already an object is decoded into one, which throws for
                // primitives or arrays; that error is then wrapped by fromThrowable.
                val data: JsonObject? = when (dataElement) {
                    null -> null
                    is JsonObject -> dataElement
                    else -> json.decodeFromJsonElement(JsonObject.serializer(), dataElement)
                }
                ApiResponse(code = code, message = msg, timestamp = codeLong, data = data)
            } catch (e: ApiResponseException) {
                throw e
            } catch (e: SocketTimeoutException) {
                throw ApiResponseException.timeout(e)
            } catch (e: Throwable) {
                throw ApiResponseException.fromThrowable(e)
            }

            // A successful envelope with no data field still fails, using the envelope's code and
            // message.
            val dataVal = apiResponse.data ?: throw ApiResponseException.fromResult(apiResponse.code, apiResponse.msg)
            // getValue throws NoSuchElementException when token is absent, while a JSON null token
            // is emitted as an empty string.
            val token = dataVal.getValue("token").jsonPrimitive.contentOrNull ?: ""
            collector.emit(token)
        }
    }
}
