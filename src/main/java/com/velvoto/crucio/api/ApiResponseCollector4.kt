/*
 * Turns each raw HTTP response into an AiifStoryAssetsResponse. It first applies codec-based body
 * decoding, JSON envelope parsing and exception mapping. Before emitting, it links media URLs:
 * audio and video entries are indexed by uuid, and each background music entry and character
 * sketch entry gets its URL from the matching asset. Only data with those links applied reaches
 * the downstream collector, and missing data is thrown as a data-null error.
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
import li.etc.c.CryptoCodec.PayloadDecoder
import okhttp3.Response
import java.net.SocketTimeoutException
import kotlin.text.toIntOrNull
import unnamed.AIIFStoryAssetsResponse as AiifStoryAssetsResponse
import unnamed.Api
import unnamed.ApiResponse
import unnamed.FileUtils2
import unnamed.JsonHolder

class ApiResponseCollector4(private val downstream: FlowCollector<AiifStoryAssetsResponse>) :
    FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        Api.checkTicketFail(value)

        runCatching {
            val responseBody = value.body
            // A missing or non-numeric header means codec 0, a plain body.
            val codecType = value.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1: encrypted body; codec 2: Base64-wrapped encrypted body
            val bodyString = when (codecType) {
                0 -> responseBody.string()

                1 -> {
                    val decryptedBytes = PayloadDecoder.decode(responseBody.bytes())
                    FileUtils2.gunzipToString(decryptedBytes)
                }

                2 -> {
                    // Codec 2 first strips a Base64 layer without line breaks, then follows the
                    // codec 1 decode and gunzip path.
                    val encryptedBytes = Base64.decode(responseBody.bytes(), Base64.NO_WRAP)
                    val decryptedBytes = PayloadDecoder.decode(encryptedBytes)
                    FileUtils2.gunzipToString(decryptedBytes)
                }

                else -> ""
            }

            // Unknown codecs yield an empty string, so parsing fails here and is reported as an IO
            // error.
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(bodyString).jsonObject
            // An absent code reads as -1 and is treated as a failure.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // msg takes precedence whenever the key exists, even if its value is null.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            }

            // Any nonzero code throws with the data re-encoded as text, so data decoding is never
            // attempted on an error envelope.
            if (code != 0) {
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseCodeException(code, message, dataString)
            }

            val data = jsonObject["data"]?.let {
                json.decodeFromJsonElement(AiifStoryAssetsResponse.serializer(), it)
            }

            ApiResponse(code, message, longCode, data)
        }.getOrElse { throwable ->
            if (throwable is ApiResponseException) {
                // Already-mapped errors, including the code error thrown above, pass through
                // unchanged.
                throw throwable
            } else if (throwable is SocketTimeoutException) {
                throw ApiResponseException.createResponseTimeoutException(throwable)
            }

            throw ApiResponseException.createResponseIOException(throwable)
        }.also { response ->
            val data = response.data?.apply {
                // associateBy keeps the last entry for a duplicated uuid. A bean whose audioUuid
                // has no match gets a null URL, overwriting any earlier value.
                val audioMap = audios.associateBy { it.uuid }
                multipleBgmInfos.forEach { multipleBgmBean ->
                    multipleBgmBean.internalAudioUrl = audioMap[multipleBgmBean.audioUuid]?.url
                }

                val videoMap = videos.associateBy { it.uuid }
                // Sketch entries are looked up the same way by uuid, but take the video's
                // getPlayableUrl() result.
                characterSketchInfos.forEach { aiifCharacterSketchBean ->
                    aiifCharacterSketchBean.internalVideoUrl =
                        videoMap[aiifCharacterSketchBean.videoUuid]?.getPlayableUrl()
                }
            } ?: throw ApiResponseException.createDataNullException(response.code, response.message)

            // Emitted outside runCatching, so downstream failures propagate as they are instead of
            // being mapped.
            downstream.emit(data)
        }
    }
}
