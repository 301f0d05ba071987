/*
 * Posts new comments as JSON to a caller-supplied path and maps each response into a result flow.
 * Each method builds the URL with ApiUrl.buildUrl and fills a JsonRequestParams body. It posts the
 * body through SkyHttp.execute and parses every emitted response as a CommentPage. addAudioComment
 * and addRichComment convert that page to AdHolder, while addRichComment2 converts it to
 * NewCommentResult.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.ui.story.comment.CommentCompositeConverter
import comment.NewCommentResult
import feed3.CommentPage
import app.comment.AdHolder
import app.media.ImageInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import app.network2.ResponseParser

object CommentApi {
    suspend fun addAudioComment(requestPath: String, audioUuid: String): Flow<AdHolder> {
        val params = JsonRequestParams().apply {
            // audio_uuid is always put, even when it is empty, because no check is made on it.
            put("audio_uuid", audioUuid)
        }
        val request = ApiUrl.buildUrl(requestPath).postJson(params.toJSONString())
        return SkyHttp.execute(request)
            .map {
                CommentCompositeConverter.toCommentPageResult(ResponseParser.parse(it, CommentPage::class.java))
            }
    }

    suspend fun addRichComment(
        requestPath: String,
        replyCommentUuid: String?,
        text: String?,
        image: ImageInfo?
    ): Flow<AdHolder> {
        val builder = ApiUrl.buildUrl(requestPath)
        val params = JsonRequestParams().apply {
            // A null or empty reply uuid or text is left out of the body rather than sent as an
            // empty string.
            if (!replyCommentUuid.isNullOrEmpty()) {
                put("reply_comment_uuid", replyCommentUuid)
            }
            if (!text.isNullOrEmpty()) {
                put("text", text)
            }
            // Only a null image is omitted, and the ImageInfo object itself is put, not a string
            // form of it.
            image?.let {
                put("image", image)
            }
        }
        val request = builder.postJson(params.toJSONString())
        return SkyHttp.execute(request)
            .map {
                CommentCompositeConverter.toCommentPageResult(ResponseParser.parse(it, CommentPage::class.java))
            }
    }


    /**
     * Builds the same body by the same rules as addRichComment, and differs only in turning the
     * parsed page into a NewCommentResult.
     */
    suspend fun addRichComment2(
        requestPath: String,
        replyCommentUuid: String?,
        text: String?,
        image: ImageInfo?
    ): Flow<NewCommentResult> {
        val builder = ApiUrl.buildUrl(requestPath)
        val params = JsonRequestParams().apply {
            if (!replyCommentUuid.isNullOrEmpty()) {
                put("reply_comment_uuid", replyCommentUuid)
            }
            if (!text.isNullOrEmpty()) {
                put("text", text)
            }
            image?.let {
                put("image", image)
            }
        }
        val request = builder.postJson(params.toJSONString())
        return SkyHttp.execute(request)
            .map {
                CommentCompositeConverter.toNewCommentResult(ResponseParser.parse(it, CommentPage::class.java))
            }
    }
}
