/*
 * Turns one OkHttp response into a page of AI skins and emits it downstream. emit rejects
 * responses carrying a ticket-expire header and decodes the body by the X-Crucio-Codec header. It
 * then parses the JSON envelope and throws an ApiResponseException on a non-zero code or absent
 * data. From the decoded AiSkinPageResponse it rebuilds the skin list in the order of the page's
 * uuid list and emits it with the page's cursor and hasMore flag.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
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
import unnamed.AiSkinBean
import unnamed.ValueHolder as RecommendSkinsPage
import unnamed.AiSkinPageResponse as ResponseData

class RecommendSkinsCollector(
    private val downstream: FlowCollector<RecommendSkinsPage<List<AiSkinBean>>>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val ticketExpire = value.header("X-Crucio-Ticket-Expire")
        // Any non-empty ticket-expire value aborts before the body is touched.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val response = value

        val jsonObject: JsonObject
        val code: Int
        val timestamp: Long
        val message: String?
        try {
            // Codec 0: plain body, 1: encoded body, 2: Base64-wrapped encoded body
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec defaults to 0 when the header is absent or not a number. Any value other than
            // 0, 1 or 2 gives an empty string that fails parsing and becomes a response IO
            // exception.
            val bodyString = when (codec) {
                0 -> response.body.string()
                1 -> {
                    val raw = li.etc.c.p.T.d(response.body.bytes())
                    FileUtils2.gunzipToString(raw)
                }
                2 -> {
                    val b64 = response.body.bytes()
                    // The Base64 step runs before the same li.etc.c.p.T.d and gunzip steps used
                    // for codec 1.
                    val gzipAes = Base64.decode(b64, Base64.NO_WRAP)
                    val raw = li.etc.c.p.T.d(gzipAes)
                    FileUtils2.gunzipToString(raw)
                }
                else -> ""
            }
            jsonObject = JsonHolder.json.parseToJsonElement(bodyString).jsonObject
            // If code is absent it becomes -1, so the envelope is treated as a failure below.
            code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // A present msg key is used even when it is null; message is read only when msg is
            // absent.
            message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }
        } catch (e: ApiResponseException) {
            // This rethrow keeps typed exceptions from being rewrapped as IO exceptions by the
            // Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val apiResponse = try {
            if (code != 0) {
                // The failure exception carries the data element re-serialized as a JSON string,
                // or null when there is no data key.
                val dataString = jsonObject["data"]?.let { data ->
                    JsonHolder.json.encodeToString(JsonElement.serializer(), data)
                }
                throw ApiResponseException.createFailureCodeException(code, message, dataString)
            }

            val data: ResponseData? = jsonObject["data"]?.let { data ->
                JsonHolder.json.decodeFromJsonElement<ResponseData>(data)
            }

            ApiResponse(code, message, timestamp, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        // Data missing under a zero code is reported with the envelope's code and message.
        val requireData = apiResponse.data ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)

        // Order the skins by the uuid list of the page, skipping uuids without a skin
        val page = requireData.page
        // If two skins share a uuid, the later one in the list is kept.
        val skinMap = requireData.skins.associateBy { it.uuid }
        // For example, a list of [a, b, c] with skins for c and a gives [a, c]. A uuid repeated in
        // the list yields the same skin twice.
        val skins = page.list.mapNotNull { uuid -> skinMap[uuid] }
        // The cursor and hasMore values come straight from the page, whatever the filtering
        // dropped.
        downstream.emit(RecommendSkinsPage(skins, page.cursor, page.hasMore))
    }
}
