/*
 * Turns each HTTP response from an upstream flow into one AiSkinBean for the downstream collector.
 * An expired-ticket header aborts first. Otherwise the body is decoded according to the codec
 * header and parsed as a JSON envelope with code, message and data, and a non-zero code becomes an
 * ApiResponseException. Failures while decoding or parsing are mapped to ApiResponseException
 * variants. From the decoded item list, only the item whose uuid equals the list's own uuid is
 * emitted.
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
import li.etc.c.ByteDecoder as DataInflater
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.AiSkinBean
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.ItemListData

class CreateSkinSketchFlowCollector(private val collector: FlowCollector<AiSkinBean>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value in this header throws before the body is read, so nothing is
        // emitted.
        val ticket = value.header("X-Crucio-Ticket-Expire")
        if (!ticket.isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = value.body
        val apiResponse: ApiResponse<ItemListData> = try {
            // Decode the body according to the codec header
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            val string = when (codec) {
                0 -> body.string()
                1 -> FileUtils.decode(DataInflater.inflate(body.bytes()))
                2 -> FileUtils.decode(DataInflater.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonConfig.json()
            val jsonObject = json.parseToJsonElement(string).jsonObject
            // A missing code becomes -1 and is therefore treated as a failure below. A code that
            // is not an integer makes the int accessor throw, which the Throwable catch wraps.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val timestamp = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // When "msg" is present it wins over "message", even if its value is JSON null.
            val msg = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            // fetch content
            val data: ItemListData? = if (code != 0) {
                // On failure, the data element is re-encoded to JSON text and attached to the
                // exception as error detail.
                val error = jsonObject["data"]?.let {
                    val dataJson = JsonConfig.json()
                    dataJson.encodeToString(it)
                }
                throw ApiResponseException.create(code, msg, error)
            } else {
                jsonObject["data"]?.let {
                    val dataJson = JsonConfig.json()
                    dataJson.decodeFromJsonElement<ItemListData>(it)
                }
            }

            // API Response
            ApiResponse(code, msg, timestamp, data)
        } catch (e: ApiResponseException) {
            // This catch comes first so that exceptions thrown inside the try, such as the
            // non-zero-code one, pass through unchanged rather than being rewrapped by the
            // Throwable catch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.fromTimeout(e)
        } catch (t: Throwable) {
            throw ApiResponseException.fromThrowable(t)
        }

        // Code 0 with no data element still counts as a failure.
        val skinData = apiResponse.data
            ?: throw ApiResponseException.fromResult(apiResponse.code, apiResponse.msg)

        // If no item matches, requireNotNull throws IllegalArgumentException. This happens outside
        // the try, so it is not converted.
        val topAvatar = requireNotNull(skinData.items.firstOrNull { it.uuid == skinData.uuid })

        // Downstream exceptions from emit are also outside the try and propagate unmapped.
        collector.emit(topAvatar)
    }
}
