/*
 * Builds POST requests for posting comments and wraps the resulting response flows in typed flow
 * objects. Each method resolves the endpoint from the caller's path through ApiUrl, serializes a
 * JSON body, and hands the request to SkyHttpClient.execute. Decoding the response is left to the
 * returned wrapper.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.ImageBean
import unnamed.JsonObjectBuilder2 as JsonBody
import unnamed.JsonConfig

object CommentApi {

    /**
     * 音频评论
     */
    suspend fun addAudioComment(path: String, audioUuid: String): AddAudioCommentFlow {
        // The body's only field is audio_uuid; everything else is addressed through path.
        val requestBody = JsonBody()
        requestBody.putString("audio_uuid", audioUuid)

        val request = ApiUrl.buildUri(path).request(requestBody.toString(), "POST")
        val flow = SkyHttpClient.execute(request)

        return AddAudioCommentFlow(flow)
    }

    /**
     * 富文本评论
     */
    suspend fun addRichComment(
        path: String,
        replyUuid: String?,
        text: String?,
        imageBean: ImageBean?
    ): RichCommentFlowMapper {
        val api = ApiUrl.buildUri(path)

        // Optional fields are left out rather than sent empty: a null or empty replyUuid or text
        // adds no key, and with all three absent the body has no keys at all.
        val json = JsonBody().apply {
            if (!replyUuid.isNullOrEmpty()) {
                putString("reply_comment_uuid", replyUuid)
            }
            if (!text.isNullOrEmpty()) {
                putString("text", text)
            }
            if (imageBean != null) {
                put("image", JsonConfig.json.encodeToJsonElement(ImageBean.serializer(), imageBean))
            }
        }

        val request = api.request(json.toString(), "POST")
        val flow = SkyHttpClient.execute(request)

        return RichCommentFlowMapper(flow)
    }

    /**
     * Builds the same body as addRichComment and differs only in returning RichCommentFlowMapper2,
     * so any change to the body must be made in both.
     */
    suspend fun addRichComment2(
        path: String,
        replyUuid: String?,
        text: String?,
        imageBean: ImageBean?
    ): RichCommentFlowMapper2 {
        val api = ApiUrl.buildUri(path)

        val json = JsonBody().apply {
            if (!replyUuid.isNullOrEmpty()) {
                putString("reply_comment_uuid", replyUuid)
            }
            if (!text.isNullOrEmpty()) {
                putString("text", text)
            }
            if (imageBean != null) {
                put("image", JsonConfig.json.encodeToJsonElement(ImageBean.serializer(), imageBean))
            }
        }

        val request = api.request(json.toString(), "POST")
        val flow = SkyHttpClient.execute(request)

        return RichCommentFlowMapper2(flow)
    }
}
