/*
 * Wraps the dialog endpoints of the HTTP API: liking dialogs and comments, adding, paging and
 * removing comments, checking and editing dialog text, and grabbing or listing red packets. Each
 * function builds a request from ApiUrl with path segments, query params or a JSON or form body,
 * hands it to SkyHttp, and maps each emitted response through ResponseParser into a typed result
 * or Unit. The object holds no fields, so calls share no state and need no particular order.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import com.velvoto.crucio.network.request.JsonRequestParams
import comment.CommentPayload
import unnamed.ImageBean as CommentImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import unnamed.LikeBean as LikeResult
import unnamed.GrabRedPacketResponse as RedPacketGrabResult
import unnamed.RedPacketPageResponse as RedPacketLogResult
import requestbody.RedPacketShareBody
import lc.ResponseParser
import feed3.CommentCounts
import feed3.CommentPage
import app.media.ImageInfo
import com.velvoto.crucio.ui.story.comment.CommentCompositeConverter
import unnamed.QueryParams

object DialogApi {
    @JvmStatic
    @JvmOverloads
    suspend fun toggleLike(dialogUuid: String, liked: Boolean, readIndex: Int? = -1): Flow<LikeResult> {
        // A dialog that is already liked gets unliked
        val url = if (liked) {
            ApiUrl.create("/v1/dialog/$dialogUuid/unlike")
        } else {
            ApiUrl.create("/v1/dialog/$dialogUuid/like")
        }.delete()

        return SkyHttp.load(url).map { result ->
            ResponseParser.parse(result, LikeResult::class.java)
        }
    }

    @JvmStatic
    suspend fun toggleLikeComment(commentUuid: String, liked: Boolean): Flow<LikeResult> {
        // The comment is identified by a query parameter, not a path segment, so one URL pair
        // serves every comment.
        val params = QueryParams()
        params.put("comment_uuid", commentUuid)

        val url = if (liked) {
            ApiUrl.create("/v1/dialog/comment/unlike")
        } else {
            ApiUrl.create("/v1/dialog/comment/like")
        }.setParams(params).delete()

        return SkyHttp.load(url).map { result ->
            ResponseParser.parse(result, LikeResult::class.java)
        }
    }

    suspend fun addComment(dialogUuid: String, audioUuid: String): Flow<CommentPayload> {
        val params = JsonRequestParams()
        params.put("audio_uuid", audioUuid)
        // The body is a JSON object holding only audio_uuid.
        val request = ApiUrl.buildUrl("/v10/dialog/$dialogUuid/add_comment").postJson(params.toJSONString())
        // Goes through SkyHttp.execute, unlike the load calls elsewhere; the parsed CommentPage is
        // then reshaped into a CommentPayload by CommentCompositeConverter.
        return SkyHttp.execute(request).map {
            CommentCompositeConverter.toNewCommentResult(ResponseParser.parse(it, CommentPage::class.java))
        }
    }

    suspend fun addCommentWithImage(dialogUuid: String, text: String, image: CommentImage?, replyCommentUuid: String): Flow<CommentPayload> {
        // Delegates to CommentApi with this dialog's add_comment path; a null image is passed on
        // as null, otherwise its uuid, width and height are copied into an ImageInfo.
        return CommentApi.addRichComment2("/v10/dialog/$dialogUuid/add_comment", replyCommentUuid, text, image?.let { ImageInfo(it.uuid, it.width, it.height) })
    }

    suspend fun checkEditDialog(dialogUuid: String): Flow<Unit> {
        val url = ApiUrl.create("/v11/stories/dialogs/$dialogUuid/editable").build()

        // Only the verify step matters; the parsed body is discarded and the flow emits Unit once
        // verify returns.
        return SkyHttp.load(url).map { result ->
            ResponseParser.verify(result, Void::class.java)
            Unit
        }
    }

    suspend fun commentsPage(dialogUuid: String, type: String?, cursor: String?): Flow<CommentPage> {
        val params = QueryParams()
        // A null or empty cursor sends no cursor param, which requests the first page.
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        // Only "audio" and "comment" add a filter; any other value, including null, requests the
        // list with no filter.
        if (type == "audio") {
            params.put("filter", "audio")
        } else if (type == "comment") {
            params.put("filter", "comment")
        }

        val url = ApiUrl
            .create("/v1/dialog/$dialogUuid/comments")
            .setParams(params)
            .build()

        return SkyHttp.load(url).map { result ->
            ResponseParser.parse(result, CommentPage::class.java)
        }
    }

    suspend fun editDialog(dialogUuid: String, text: String): Flow<Unit> {
        // Sends {"text": text} as the JSON body of a PUT to the dialog's own path.
        val requestParams = JsonRequestParams().apply {
            put("text", text)
        }

        val url = ApiUrl.create("/v11/stories/dialogs/$dialogUuid")
            .put(requestParams.toJSONString())

        return SkyHttp.load(url).map { result ->
            ResponseParser.verify(result, Void::class.java)
            Unit
        }
    }

    suspend fun grabRedPacket(dialogUuid: String, requestJson: String): Flow<RedPacketGrabResult> {
        // requestJson is passed unchanged as the form post body, so the caller must build it
        // completely.
        val url = ApiUrl.create("/v4/dialog/$dialogUuid/grab_red_packet")
            .getFormPostRequest(requestJson)

        return SkyHttp.load(url).map { result ->
            ResponseParser.parse(result, RedPacketGrabResult::class.java)
        }
    }

    suspend fun redPacketLog(dialogUuid: String, cursor: String?): Flow<RedPacketLogResult> {
        val params = QueryParams()
        // Same cursor rule as commentsPage: omitted when null or empty.
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }

        val url = ApiUrl.create("/v4/dialog/$dialogUuid/red_packet_log")
            .setParams(params)
            .build()

        return SkyHttp.load(url).map { result ->
            ResponseParser.parse(result, RedPacketLogResult::class.java)
        }
    }

    suspend fun redPacketShareComplete(dialogUuid: String, redPacketUuid: String): Flow<Unit> {
        // The form body is produced by RedPacketShareBody from the red packet uuid alone.
        val url = ApiUrl.create("/v4/dialog/$dialogUuid/red_packet_share_complete")
            .getFormPostRequest(RedPacketShareBody.create(redPacketUuid))

        return SkyHttp.load(url).map { result ->
            ResponseParser.verify(result, Void::class.java)
            Unit
        }
    }

    suspend fun removeComment(commentUuid: String): Flow<CommentCounts> {
        val params = QueryParams()
        params.put("comment_uuid", commentUuid)

        val url = ApiUrl.create("/v1/dialog/comment/remove")
            .setParams(params)
            .delete()

        // The response is parsed into CommentCounts, the dialog's counts after removal, rather
        // than a comment payload.
        return SkyHttp.load(url).map { result ->
            ResponseParser.parse(result, CommentCounts::class.java)
        }
    }
}
