/*
 * Turns each raw OkHttp response into a category list: an expired-ticket header aborts, the body
 * is decoded according to the codec header and parsed as a JSON envelope, a nonzero code raises an
 * error, and the "categories" array under "data" is decoded and emitted downstream.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.Response
import unnamed.AiCharacterCategory
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import li.etc.c.ByteDecoder

internal class AiCharacterApiGetIndexCategoriesCollector(private val collector: FlowCollector<List<AiCharacterCategory>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Any non-empty value of this header aborts before the body is read.
        if (!value.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }

        val apiResponse = try {
            val body = value.body
            // The codec header selects how the body text is encoded
            val text = when (value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> {
                    body.string()
                }

                1 -> {
                    FileUtils.toText(ByteDecoder.inflate(body.bytes()))
                }

                2 -> {
                    FileUtils.toText(ByteDecoder.inflate(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                }

                else -> {
                    ""
                }
            }
            // Codec values other than 0, 1 or 2 leave the text empty, so this parse throws and the
            // error is reported as unknown.
            val jsonElement = JsonConfig.json.parseToJsonElement(text)
            val jsonJsonObject = jsonElement.jsonObject
            // A missing code becomes -1, so the response counts as an error.
            val code = jsonJsonObject["code"]?.jsonPrimitive?.int ?: -1
            val time = jsonJsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // If "msg" exists it wins even when null, so {"msg":null,"message":"x"} gives a null
            // msg.
            val msg = if (jsonJsonObject.containsKey("msg"))
                jsonJsonObject["msg"]?.jsonPrimitive?.contentOrNull
            else
                jsonJsonObject["message"]?.jsonPrimitive?.contentOrNull
            if (code != 0) {
                throw ApiResponseException.withData(code, msg, jsonJsonObject["data"]?.let { JsonConfig.json.encodeToString<JsonElement>(it) })
            } else {
                ApiResponse(code, msg, time, jsonJsonObject["data"]?.let { it as? JsonObject ?: JsonConfig.json.decodeFromJsonElement<JsonObject>(it) })
            }
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.timeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.unknown(e)
        }

        // Code 0 without a data object still fails here, through create.
        val data = apiResponse.data ?: throw ApiResponseException.create(apiResponse.code, apiResponse.msg)
        // This decode and the null check on "categories" lie outside the try, so their failures
        // propagate unwrapped rather than as ApiResponseException.
        collector.emit(JsonConfig.json.decodeFromJsonElement<List<AiCharacterCategory>>(requireNotNull(data["categories"])))
    }
}
