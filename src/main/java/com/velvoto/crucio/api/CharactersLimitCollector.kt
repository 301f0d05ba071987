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
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.UgcCharacterLimitInfo
import li.etc.c.p.PayloadDecoder

/**
 * Maps each response of the UGC characters limit request to its `data` payload:
 *
 *  1. Throws a ticket expire exception when the `X-Crucio-Ticket-Expire` header is set.
 *  2. Decodes the body according to `X-Crucio-Codec` (0 plain, 1 encoded, 2 Base64 + encoded),
 *     parses the `code` / `msg` / `message` / `data` envelope, throws on a non-zero code
 *     or a missing `data`, and emits the decoded `data` downstream.
 */
class CharactersLimitCollector(
    @JvmField val downstream: FlowCollector<UgcCharacterLimitInfo>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // The flag is true when the header is absent or empty, so only a non-empty expire header
        // aborts before the body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()
        if (!ticketExpire) throw ApiResponseException.createTicketExpireException()

        val body = response.body
        val payload = try {
            val codecHeader = response.header("X-Crucio-Codec")
            // A missing or non-numeric codec header falls back to 0, the plain-text body.
            val codec = codecHeader?.toIntOrNull() ?: 0
            when (codec) {
                // The body is read at most once here; a null body throws and surfaces as a
                // response IO exception.
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
                // Codec 2 undoes Base64 first, then the payload decoding, then gzip, the reverse
                // of how the bytes were wrapped.
                2 -> FileUtils2.gunzipToString(
                    PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                )

                else -> ""
            }
        } catch (e: ApiResponseException) {
            // Already-typed API errors are rethrown as they are so the catch-all below does not
            // rewrap them.
            throw e
        } catch (tx: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(tx)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val u = try {
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(payload).jsonObject
            // A missing code becomes -1 and so counts as a failure; a code too large for an int
            // also throws and is reported as an IO error.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence over message when both keys are present.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            // On a failure code the raw `data` is passed along as a JSON string.
            if (code != 0) {
                val errorData = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createFailureCodeException(code, message, errorData)
            }

            // A present but malformed data field throws during decoding and is reported as an IO
            // error, not as a null-data error.
            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(UgcCharacterLimitInfo.serializer(), it)
            }
            ApiResponse(code, message, codeValue, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (tx: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(tx)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A zero code with no data, or with JSON null data, ends in a data-null exception carrying
        // the code and message.
        val data = u.data ?: throw ApiResponseException.createDataNullException(u.code, u.message)
        downstream.emit(data)
    }
}
