/*
 * Turns each OkHttp response from an upstream flow into a role card payload and emits it to the
 * downstream collector. emit rejects responses carrying a ticket-expire header, then parse decodes
 * the body according to the codec header, reads the JSON envelope's code, message and data, and
 * emit forwards the data. Every failure reaches the caller as an ApiResponseException.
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
import li.etc.c.p.T
import okhttp3.Response
import unnamed.ApiResult
import unnamed.RoleCardsResponse as CollectionRoleItem
import unnamed.JsonProvider
import unnamed.FileUtils2

class CollectionRoleCardsCollector(
    private val downstream: FlowCollector<CollectionRoleItem>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        // Checked before the body is read, so an expired ticket fails the call even when the body
        // is valid.
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val apiResult = parse(value)
        // An envelope with code 0 but no data key still fails here, since downstream only accepts
        // non-null payloads.
        val payload = apiResult.data
            ?: throw ApiResponseException.missingData(apiResult.code, apiResult.message)

        downstream.emit(payload)
    }

    private fun parse(response: Response): ApiResult<CollectionRoleItem> {
        val body = response.body

        return try {
            // The codec header tells how the body is encoded; a missing or non-numeric value means plain text
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 passes the raw body bytes through T.d, while codec 2 Base64-decodes them
            // without line wrapping first.
            val raw = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val jsonObject = JsonProvider.json().parseToJsonElement(raw).jsonObject
            // A missing code becomes -1, so an envelope without code is treated as an error; a
            // code that is not an integer throws and is wrapped below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val codeValue = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes priority over message: if msg is present but JSON null, message stays null
            // even when message is set.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }
            if (code != 0) {
                val errorData = jsonObject["data"]?.let {
                    JsonProvider.json().encodeToString(JsonElement.serializer(), it)
                }
                throw ApiResponseException.apiError(code, message, errorData)
            }
            val data = jsonObject["data"]?.let {
                JsonProvider.json().decodeFromJsonElement(CollectionRoleItem.serializer(), it)
            }
            ApiResult(code, message, codeValue, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }
    }
}
