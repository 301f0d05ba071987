/*
 * Converts each HTTP response into an AiCharacterPageResponse for the downstream collector. It
 * first rejects expired tickets, then decodes the body as text, inflated bytes, or Base64 then
 * inflated bytes according to the codec header. The JSON envelope supplies code, msg or message,
 * and data. A non-zero code becomes an API error, and any other failure is wrapped as an
 * ApiResponseException.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.AiCharacterPageResponse
import unnamed.ApiResult
import unnamed.JsonProvider
import unnamed.FileUtils2
import java.net.SocketTimeoutException

class GetFollowingsMapCollector(private val collector: FlowCollector<AiCharacterPageResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // The ticket check runs first, so an expired ticket takes priority over any body content.
        if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) throw ApiResponseException.ticketExpired()
        val body = value.body
        val apiResult: ApiResult<AiCharacterPageResponse> = try {
            // An absent or unparsable codec header means the body is plain text.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codecs other than 0, 1 and 2 produce "", which the JSON parser rejects, ending in
            // fromThrowable.
            val raw = when (codec) {
                0 -> body.string()
                1 -> body.bytes().let { bytes ->
                    FileUtils2.bytesToString(ByteDecoder.Inflater.decode(bytes))
                }
                2 -> body.bytes().let { bytes ->
                    val decodedBytes = Base64.decode(bytes, Base64.NO_WRAP)
                    FileUtils2.bytesToString(ByteDecoder.Inflater.decode(decodedBytes))
                }
                else -> ""
            }
            JsonProvider.json().parseToJsonElement(raw).jsonObject.let { obj ->
                val code = obj["code"]?.jsonPrimitive?.int ?: -1
                // The long value is read from the same "code" key
                val codeAsLong = obj["code"]?.jsonPrimitive?.long ?: 0L
                // Prefers "msg"; "message" is read only when the "msg" key is missing entirely.
                val msg = if (obj.containsKey("msg")) {
                    obj["msg"]?.jsonPrimitive?.contentOrNull
                } else if (obj.containsKey("message")) {
                    obj["message"]?.jsonPrimitive?.contentOrNull
                } else {
                    null
                }
                // Every non-zero code, including -1 from a missing key, ends here, with the raw
                // data re-encoded as a JSON string for the exception.
                if (code != 0) {
                    val errorData = obj["data"]?.let {
                        JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                    }
                    throw ApiResponseException.apiError(code, msg, errorData)
                }
                // A data shape that does not match the serializer throws, and the Throwable branch
                // wraps it.
                val data = obj["data"]?.let {
                    JsonProvider.json().decodeFromJsonElement(AiCharacterPageResponse.serializer(), it)
                }
                ApiResult(code, msg, codeAsLong, data)
            }
        } catch (rte: ApiResponseException) {
            // This is kept separate so exceptions built inside the try keep their original type
            // instead of going through fromThrowable.
            throw rte
        } catch (ste: SocketTimeoutException) {
            throw ApiResponseException.timeout(ste)
        } catch (t: Throwable) {
            throw ApiResponseException.fromThrowable(t)
        }
        // A null data field after a zero code raises emptyData; this check and the downstream emit
        // sit outside the try, so their exceptions are not rewrapped.
        val data = apiResult.data ?: throw ApiResponseException.emptyData(apiResult.code, apiResult.message)
        collector.emit(data)
    }
}
