/*
 * Turns each HTTP response into the decoded candidate-collection payload and hands it to the
 * downstream collector, or throws an ApiResponseException instead. emit first checks the
 * ticket-expiry header, then chooses a body decoding from the X-Crucio-Codec header, parses the
 * JSON envelope, rejects any non-zero code, and finally emits the data field.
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
import unnamed.ApiResponse2
import unnamed.AugcCollectionCandidateResponse
import unnamed.FileUtils
import unnamed.JsonConfig
import java.net.SocketTimeoutException

internal class CandidateCollectionsMapCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val ticketState = value.header("X-Crucio-Ticket-Expire")

        // Any non-empty value of this header aborts before the body is read.
        if (ticketState?.isNotEmpty() == true) {
            throw ApiResponseException.ticketExpired()
        }

        val responseBody = value.body
        val apiResponse = try {
            // A missing or non-numeric codec header falls back to 0, the plain-text body.
            val codec = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0

            // Codec 1 is an encoded body, codec 2 the same wrapped in Base64
            val jsonString = when (codec) {
                0 -> {
                    responseBody.string()
                }

                1 -> {
                    // Codecs 1 and 2 read the body as raw bytes rather than as a string.
                    val bytes = responseBody.bytes()
                    val decoded = ByteDecoder.decode(bytes)
                    FileUtils.toText(decoded)
                }

                2 -> {
                    val bytes = responseBody.bytes()
                    val base64Decoded = Base64.decode(bytes, Base64.NO_WRAP)
                    val zlibDecoded = ByteDecoder.decode(base64Decoded)
                    FileUtils.toText(zlibDecoded)
                }

                else -> {
                    ""
                }
            }

            // An unknown codec leaves an empty string, which fails to parse here and is reported
            // through fromThrowable.
            val json = JsonConfig.json()
            val jsonObject = json.parseToJsonElement(jsonString).jsonObject

            // A missing code becomes -1 and therefore counts as an error below.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val ts = jsonObject["code"]?.jsonPrimitive?.long ?: 0
            // When both keys exist, msg is used and message is ignored.
            val msg = when {
                jsonObject.containsKey("msg") -> jsonObject["msg"]?.jsonPrimitive?.contentOrNull
                jsonObject.containsKey("message") -> jsonObject["message"]?.jsonPrimitive?.contentOrNull
                else -> null
            }

            if (code != 0) {
                throw ApiResponseException.serverError(
                    code,
                    msg,
                    jsonObject["data"]?.let {
                        // The raw data element travels with the error as JSON text.
                        json.encodeToString(JsonElement.serializer(), it)
                    }
                )
            }

            ApiResponse2(
                code = code,
                message = msg,
                timestamp = ts,
                data = jsonObject["data"]?.let { json.decodeFromJsonElement(AugcCollectionCandidateResponse.serializer(), it) }
            )
        } catch (e: ApiResponseException) {
            // Rethrown unchanged so the server error from above is not rewrapped by the Throwable
            // branch.
            throw e
        } catch (e: SocketTimeoutException) {
            throw ApiResponseException.socketTimeout(e)
        } catch (e: Throwable) {
            throw ApiResponseException.fromThrowable(e)
        }

        // A response with code 0 but no data key still fails, through nullData.
        downstream.emit(
            apiResponse.data ?: throw ApiResponseException.nullData(apiResponse.code, apiResponse.msg)
        )
    }
}
