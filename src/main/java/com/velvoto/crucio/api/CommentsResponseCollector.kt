/*
 * Decodes one HTTP response into a comment page for the downstream collector, raising
 * ApiResponseException for decoding and server failures. emit first checks the ticket-expiry
 * header. It then reads the body according to the X-Crucio-Codec header and parses a JSON object
 * for code and message. Finally it either throws for a nonzero code or deserializes data and
 * passes it on.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.PayloadDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonHolder
import unnamed.AiCharacterCommentPageResponse as ResponseData

class CommentsResponseCollector(
    private val downstream: FlowCollector<ResponseData>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value aborts before the body is read.
        if (value.header("X-Crucio-Ticket-Expire").isNullOrEmpty().not()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val respBody = value.body

        val respJson: JsonObject
        val respCode: Int
        val respCodeLong: Long
        val respMessage: String?

        try {
            // A missing or non-numeric codec header means plain text. An unknown codec number
            // yields empty text, which fails parsing and becomes an IO exception.
            val stringBody = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                // Plain text
                0 -> respBody.string()
                // Decoded binary payload
                1 -> {
                    respBody.bytes().let {
                        val decodeBytes = PayloadDecoder.decode(it)
                        FileUtils.gunzipToString(decodeBytes)
                    }
                }
                // Base64-wrapped payload
                2 -> {
                    // Codec 2 differs from codec 1 only by a Base64 step, with no line wrapping,
                    // before the same decode-then-gunzip chain.
                    respBody.bytes().let {
                        val decodeByte64 = Base64.decode(it, Base64.NO_WRAP)
                        val decodeBytes = PayloadDecoder.decode(decodeByte64)
                        FileUtils.gunzipToString(decodeBytes)
                    }
                }

                else -> ""
            }

            respJson = JsonHolder.json.parseToJsonElement(stringBody).jsonObject
            // A missing code becomes -1, so it falls into the failure branch below rather than
            // counting as success.
            respCode = respJson["code"]?.jsonPrimitive?.int ?: -1
            respCodeLong = respJson["code"]?.jsonPrimitive?.long ?: 0L
            respMessage = when {
                // msg wins over message when both keys are present. A JSON null in either gives a
                // null message.
                respJson.containsKey("msg") -> respJson["msg"]?.jsonPrimitive?.contentOrNull
                respJson.containsKey("message") -> respJson["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val response = try {
            if (respCode != 0) {
                // The data field, if any, is re-encoded as a JSON string and carried in the
                // failure exception for the caller.
                throw ApiResponseException.createFailureCodeException(respCode, respMessage, respJson["data"]?.let { JsonHolder.json.encodeToString(JsonElement.serializer(), it) })
            }

            ApiResponse(
                code = respCode,
                message = respMessage,
                timestamp = respCodeLong,
                data = respJson["data"]?.let { JsonHolder.json.decodeFromJsonElement<ResponseData>(it) },
            )
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // A success code without a data field is still reported as an error, so downstream never
        // receives null.
        val data = response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)

        return downstream.emit(data)
    }
}
