/*
 * Calls the AI image, voice, chat-limit, moment and character endpoints, and decodes one kind of
 * image-generation response. Each request method builds a path under /v13 with ApiUrl.buildUri,
 * adds query or JSON parameters, runs it through SkyHttpClient.CallExecutor.execute and wraps the
 * result in a matching flow or factory object. parseResponse is separate: it takes an OkHttp
 * Response, decodes the body according to a codec header, checks the JSON envelope, and pairs the
 * returned AI image with its image entry.
 */
package com.velvoto.crucio.api

import android.util.Base64
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.ApiResponseException
import li.etc.skyhttpclient.SkyHttpClient
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import li.etc.c.p.T
import okhttp3.Response
import unnamed.AiImageComposite
import unnamed.AiImageResponse
import unnamed.ApiResponse
import unnamed.JsonObjectBuilder2 as JsonBodyBuilder
import unnamed.JsonHolder
import unnamed.QueryParamsBuilder
import unnamed.FileUtils2
import java.net.SocketTimeoutException

object AiApi {
    /**
     * Failures inside the try block are turned into ApiResponseException; the lookups after it can
     * throw IllegalStateException instead.
     */
    fun parseResponse(response: Response): AiImageComposite {
        val ticketExpire = response.header("X-Crucio-Ticket-Expire")
        // Any non-empty ticket-expire header stops parsing before the body is read.
        if (!ticketExpire.isNullOrEmpty()) {
            throw ApiResponseException.createTicketExpireException()
        }

        val body = response.body
        val apiResponse = try {
            // 根据 X-Crucio-Codec 解码响应内容
            val codec = response.header("X-Crucio-Codec")?.toIntOrNull() ?: 0
            // Codec 1 passes the raw bytes to T.d, and codec 2 Base64-decodes them first. Any
            // other codec yields an empty string, so parsing then fails and ends in the generic
            // Throwable catch.
            val content = when (codec) {
                0 -> body.string()
                1 -> FileUtils2.bytesToString(T.d(body.bytes()))
                2 -> FileUtils2.bytesToString(T.d(Base64.decode(body.bytes(), Base64.NO_WRAP)))
                else -> ""
            }
            val json = JsonHolder.json
            val jsonObject = json.parseToJsonElement(content).jsonObject
            // A missing "code" gives -1 and is treated as an error. A value that is not an integer
            // throws and is wrapped as an IO exception.
            val code = jsonObject["code"]?.jsonPrimitive?.int ?: -1
            val longCode = jsonObject["code"]?.jsonPrimitive?.long ?: 0L
            // "msg" takes priority over "message" when both keys exist.
            val message = if (jsonObject.containsKey("msg")) {
                jsonObject["msg"]?.jsonPrimitive?.contentOrNull
            } else if (jsonObject.containsKey("message")) {
                jsonObject["message"]?.jsonPrimitive?.contentOrNull
            } else {
                null
            }

            if (code != 0) {
                // The error's "data" is serialized back to a JSON string so the exception can
                // carry it.
                val dataString = jsonObject["data"]?.let { json.encodeToString(JsonElement.serializer(), it) }
                throw ApiResponseException.createResponseCodeException(code, message, dataString)
            }
            val data = jsonObject["data"]?.let { json.decodeFromJsonElement(AiImageResponse.serializer(), it) }
            ApiResponse(code, message, longCode, data)
        } catch (e: ApiResponseException) {
            throw e
        } catch (e: SocketTimeoutException) {
            // Timeouts are caught before Throwable so they get their own exception type.
            throw ApiResponseException.createResponseTimeoutException(e)
        } catch (e: Throwable) {
            throw ApiResponseException.createResponseIOException(e)
        }

        val data = apiResponse.data
            ?: throw ApiResponseException.createDataNullException(apiResponse.code, apiResponse.message)

        // 用 uuid 和 image_uuid 和 AiImage 关联
        val aiImage = checkNotNull(data.aiImages.firstOrNull { image -> image.uuid == data.uuid })
        val imageUrl = checkNotNull(data.images.firstOrNull { image -> image.uuid == aiImage.imageUuid })
        return AiImageComposite(aiImage, imageUrl)
    }

    /**
     * 获取 AI Character or Role 自定义语音列表。
     */
    internal suspend fun getAiTTSVoices(scene: String): AiTtsVoicesFlow {
        val params = QueryParamsBuilder()
        params.addStringParam("scene", scene)
        // Builds the request from the path and query parameters and sends it as a GET.
        val request = ApiUrl.buildUri("/v13/ai/tts-voices").apply { queryParams = params }.get()
        return AiTtsVoicesFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * 获取 AI Chat 限额信息。
     */
    internal suspend fun getAiChatLimitInfo(): AiChatLimitInfoFlow {
        val request = ApiUrl.buildUri("/v13/user/ai/chat-limit-info").get()
        return AiChatLimitInfoFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * 获取动态
     */
    internal suspend fun getMoments(cursor: String?): MomentsFlow {
        val params = QueryParamsBuilder()
        // A null or empty cursor leaves the parameter out, so the request starts from the first
        // page.
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        val request = ApiUrl.buildUri("/v13/ai/moments").apply { queryParams = params }.get()
        return MomentsFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * 获取形象列表
     */
    internal suspend fun getImages(cursor: String?, statuses: String): ImagesMappingFlow {
        val params = QueryParamsBuilder()
        // statuses is always sent, while cursor is only sent when it is non-empty.
        params.addStringParam("statuses", statuses)
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        val request = ApiUrl.buildUri("/v13/ai/images").apply { queryParams = params }.get()
        return ImagesMappingFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * 删除形象
     */
    internal suspend fun deleteImage(uuid: String): DeleteImageFlow {
        // The uuid is inserted into the path as given; the same path with GET in getImage fetches
        // the image.
        val request = ApiUrl.buildUri("/v13/ai/images/$uuid").delete()
        return DeleteImageFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * 获取形象
     */
    internal suspend fun getImage(uuid: String): ImageFlow {
        val request = ApiUrl.buildUri("/v13/ai/images/$uuid").get()
        return ImageFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * 创建形象
     */
    internal suspend fun createImage(
        styleUuid: String,
        prompt: String,
        sizeType: String?,
        paymentMethod: String?
    ): CreateImageFlow {
        // The two nullable fields are passed to the builder as they are, and the builder decides
        // how nulls appear in the body.
        val params = JsonBodyBuilder()
        params.put("style_uuid", styleUuid)
        params.put("prompt", prompt)
        params.put("size_type", sizeType)
        params.put("payment_method", paymentMethod)
        // The built JSON is sent as a string body with the POST method.
        val request = ApiUrl.buildUri("/v13/ai/images").request(params.toString(), "POST")
        return CreateImageFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * 获取形象支付尺寸
     */
    internal suspend fun getImagePaymentSizeTypes(): AssetListFactory {
        val request = ApiUrl.buildUri("/v13/ai/images/size-types").get()
        return AssetListFactory(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * 获取形象风格
     */
    internal suspend fun getImageStyles(): ImageStylesFlow {
        val request = ApiUrl.buildUri("/v13/ai/images/styles").get()
        return ImageStylesFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * 获取生成形象余额
     */
    internal suspend fun getImageFreeCounts(): ImageFreeCountsFlow {
        val request = ApiUrl.buildUri("/v13/ai/images/free-counts").get()
        return ImageFreeCountsFlow(SkyHttpClient.CallExecutor.execute(request))
    }

    /**
     * 获取 AI 角色列表
     */
    internal suspend fun getSelfAiCharacters(cursor: String?, count: Int? = null): SelfAiCharactersFlow {
        val params = QueryParamsBuilder()
        if (!cursor.isNullOrEmpty()) {
            params.addStringParam("cursor", cursor)
        }
        // count is only sent when the caller supplies it; otherwise the server default applies.
        if (count != null) {
            params.addIntParam("count", count)
        }
        val request = ApiUrl.buildUri("/v13/user/ai/characters").apply { queryParams = params }.get()
        return SelfAiCharactersFlow(SkyHttpClient.CallExecutor.execute(request))
    }
}
