/*
 * Turns each HTTP response of the UGC contribute mine page request into a
 * UgcContributePageResponse emitted to downstream. It first rejects responses that carry the
 * ticket-expire header, then decodes the body according to the X-Crucio-Codec header, parses the
 * code/msg/data envelope and decodes data. Every failure leaves as an ApiResponseException:
 * timeouts and other throwables are wrapped, while failure codes and a null data get their own
 * kinds. Nothing is emitted unless all steps succeed.
 */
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
import unnamed.UgcContributePageResponse
import li.etc.c.p.PayloadDecoder

/**
 * Same role as [CharactersLimitCollector] for the UGC contribute mine page request;
 * the emitted payload is a [UgcContributePageResponse].
 */
class ContributeMinePageCollector(
    @JvmField val downstream: FlowCollector<UgcContributePageResponse>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = value

        // True when the header is missing or empty, so any non-empty value ends collection with a
        // ticket-expire exception before the body is read.
        val ticketExpire = response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()
        if (!ticketExpire) throw ApiResponseException.createTicketExpireException()

        val body = response.body
        val payload = try {
            val codecHeader = response.header("X-Crucio-Codec")
            // A missing or non-numeric header counts as codec 0. An unknown codec yields an empty
            // string, which the JSON parse below rejects as a response IO exception.
            val codec = codecHeader?.toIntOrNull() ?: 0
            when (codec) {
                0 -> body.string()
                1 -> FileUtils2.gunzipToString(PayloadDecoder.decode(body.bytes()))
                2 -> FileUtils2.gunzipToString(
                    PayloadDecoder.decode(Base64.decode(body.bytes(), Base64.NO_WRAP))
                )

                else -> ""
            }
        } catch (e: ApiResponseException) {
            // Rethrown first so the Throwable branch below does not rewrap it.
            throw e
        } catch (tx: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(tx)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val u = try {
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(payload).jsonObject
            // A missing code becomes -1 and so counts as a failure. A code outside the Int range
            // throws here and is wrapped as a response IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" wins whenever the key exists, even when its value is null.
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

            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(UgcContributePageResponse.serializer(), it)
            }
            ApiResponse(code, message, codeValue, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (tx: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(tx)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Code 0 with a missing or null data still fails, and the exception carries the code and
        // message.
        val data = u.data ?: throw ApiResponseException.createDataNullException(u.code, u.message)
        downstream.emit(data)
    }
}
