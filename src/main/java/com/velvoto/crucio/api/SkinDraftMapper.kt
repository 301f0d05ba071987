/*
 * Decodes an OkHttp response in the same way as ResponseBodyMapper, but reads the data field as
 * AiSkinPageResponse and reshapes it before emitting. After the ticket check, codec decoding and
 * code check, each uuid in the page's list is looked up among the response's skins. The matches
 * are emitted downstream in page order, together with the page's cursor and hasMore, as one
 * ValueHolder. Failures are wrapped the same way: ApiResponseException passes through, socket
 * timeouts become timeout exceptions, and everything else becomes an IO exception.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder
import unnamed.AiSkinPageResponse as ResponseData
import unnamed.ValueHolder

class SkinDraftMapper(@JvmField val downstream: FlowCollector<Any>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // 检查头部TICKET
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }
        val body = value.body

        val json = JsonHolder.json
        val apiResponse = try {
            // Without a numeric header the body is read as plain text, codec 0; unknown codecs
            // give an empty string that fails to parse.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val responseString = when (codec) {
                0 -> body.string()
                1 -> {
                    val decodeData = li.etc.c.p.T.d(body.bytes())
                    FileUtils2.gunzipToString(decodeData)
                }

                2 -> {
                    val decodeBase64 =
                        Base64.decode(body.bytes(), Base64.NO_WRAP)
                    val decodeData = li.etc.c.p.T.d(decodeBase64)
                    FileUtils2.gunzipToString(decodeData)
                }

                else -> ""
            }

            val jsonElement = json.parseToJsonElement(responseString)
            val jsonObject = jsonElement.jsonObject

            // A missing code becomes -1, which the check below treats as a failure.
            val code = jsonObject.get("code")?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject.get("code")?.jsonPrimitive?.long ?: 0L
            // "msg" takes priority over "message".
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject.get("msg")?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject.get("message")?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            val responseJson = jsonObject.get("data")
            if (code != 0) {
                // The raw data is serialized back to text and attached to the failure exception.
                val responseJsonString = responseJson?.let { json.encodeToString(responseJson) }
                throw ApiResponseException.createFailureCodeException(
                    code,
                    message,
                    responseJsonString
                )
            }

            val data = responseJson?.let {
                json.decodeFromJsonElement<ResponseData>(responseJson)
            }
            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }
        // Success with no data field is reported as a data-null failure, so nothing is emitted.
        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(
                apiResponse.code,
                apiResponse.message
            )
        val originalPageBean = data.page
        val originalSkinList = data.skins

        // If two skins share a uuid, associateBy keeps the last one.
        val localSkinMap = originalSkinList.associateBy { it.uuid }

        // keep the page's uuid order, skipping uuids without a matching skin
        val aiSkinList = originalPageBean.list.mapNotNull { uuid ->
            localSkinMap[uuid]
        }

        // The cursor and hasMore values are passed through unchanged, so the next page request
        // depends on the page bean, not on the filtered list.
        val valueHolder = ValueHolder(
            aiSkinList,
            originalPageBean.cursor,
            originalPageBean.hasMore
        )
        downstream.emit(valueHolder)
    }
}
