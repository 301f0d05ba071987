/*
 * Decodes each HTTP response from an upstream flow into a list of sketch style entries and emits
 * that list downstream. It rejects ticket-expired responses, decodes the body by the codec header
 * and checks the JSON envelope's code, as the delete collector does. It then requires a data
 * object and decodes its style_infos field as a list. Failures in the envelope step are thrown as
 * ApiResponseException, but the later steps run outside that try.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.base.network.exception.ApiResponseException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.ByteDecoder
import okhttp3.Response
import unnamed.ApiResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import unnamed.AiSketchStyleBean as StyleInfo
import java.net.SocketTimeoutException

class DraftSketchStylesCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response
        if (!response.header("X-Crucio-Ticket-Expire").isNullOrEmpty()) {
            throw ApiResponseException.ticketExpired()
        }
        val body = response.body

        val result = try {
            // X-Crucio-Codec: 0 plain text, 1 encoded bytes, 2 Base64 of encoded bytes
            val decodedText = when (response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0) {
                0 -> body.string()
                1 -> body.bytes().let(ByteDecoder.Inflater::decode).let(FileUtils::bytesToString)
                2 -> body.bytes().let { Base64.decode(it, Base64.NO_WRAP).let(ByteDecoder.Inflater::decode) }.let(FileUtils::bytesToString)
                else -> ""
            }

            val root = JsonConfig.json().parseToJsonElement(decodedText).jsonObject
            val businessCode = root["code"]?.jsonPrimitive?.int ?: -1
            val errorCode = root["code"]?.jsonPrimitive?.long ?: 0L
            val errorMessage = when {
                root.containsKey("msg") -> root["msg"]?.jsonPrimitive?.contentOrNull
                root.containsKey("message") -> root["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (businessCode != 0) {
                val errorData = root["data"]?.let { JsonConfig.json().encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.create(businessCode, errorMessage, errorData)
            }

            val rawData = root["data"]
            // Absent data stays null and is reported after the try, and an object is used as it
            // is. Any other element goes through the JsonObject deserializer, and an error there
            // is wrapped by the catch below.
            val normalizedObject = when {
                rawData == null -> null
                rawData is JsonObject -> rawData
                else -> JsonConfig.json().decodeFromJsonElement(JsonObject.serializer(), rawData)
            }

            ApiResponse<JsonObject>(
                code = businessCode,
                message = errorMessage,
                timestamp = errorCode,
                data = normalizedObject
            )
        } catch (error: ApiResponseException) {
            throw error
        } catch (error: SocketTimeoutException) {
            throw ApiResponseException.timeout(error)
        } catch (error: Throwable) {
            throw ApiResponseException.wrap(error)
        }

        // A successful code with no data throws missingData with that code and message.
        val validData = result.data ?: throw ApiResponseException.missingData(result.code, result.message)
        // This step and the next sit outside the try, so a missing style_infos key or an
        // undecodable list propagates without ApiResponseException wrapping.
        val styleElement = validData.getValue("style_infos")
        val decoded = JsonConfig.json().decodeFromJsonElement(ListSerializer(StyleInfo.serializer()), styleElement)

        collector.emit(decoded)
    }
}
