/*
 * Wraps the discussion endpoints: each call builds a request from ApiUrl, runs it through
 * SkyHttp.execute and maps each emitted response through ResponseParser into the return type.
 * Deletes and likes use v9 paths, while comment pages use v10 paths and page through an optional
 * cursor. There is no shared state, so calls may come in any order.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import com.velvoto.crucio.api.delete
import com.velvoto.crucio.api.post
import unnamed.DiscussionCommentsResponse as CommentListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import com.velvoto.crucio.api.LikeResponse
import lc.ResponseParser
import unnamed.ImageBean as UploadImage
import com.velvoto.crucio.network.request.JsonRequestParams
import unnamed.AddCommentResponse
import unnamed.CommentDetailPageResponse
import unnamed.QueryParams

object DiscussionApi {

    // 删除讨论
    suspend fun remove(discussUuid: String): Flow<Unit> {
        val request = ApiUrl.url("/v9/discussion/${discussUuid}")
            .delete(null)
        return SkyHttp.execute(request)
            .map {
                // The response goes through verify, not parse, so the flow emits only Unit and no
                // body data reaches the caller.
                ResponseParser.verify(it, Unit::class.java)
            }
    }

    // 删除讨论中的一条评论
    suspend fun removeComment(commentUuid: String): Flow<Unit> {
        val request = ApiUrl.url("/v9/discussion/comment/${commentUuid}")
            .delete(null)
        return SkyHttp.execute(request)
            .map {
                ResponseParser.verify(it, Void::class.java)
            }
    }

    // 添加评论
    suspend fun addComment(
        discussUuid: String,
        replyCommentUuid: String,
        text: String,
        image: UploadImage?
    ): Flow<AddCommentResponse> {
        // Empty strings and a null image leave their keys out. With replyCommentUuid "" the
        // request carries no reply_comment_uuid key; if all three inputs are empty, the body is an
        // empty JSON object.
        val params = JsonRequestParams().apply {
            if (replyCommentUuid.isNotEmpty()) {
                put("reply_comment_uuid", replyCommentUuid)
            }
            if (text.isNotEmpty()) {
                put("text", text)
            }
            image?.let { put("image", it) }
        }
        // Unlike the other calls, this one uses buildUrl and sends the parameters as a JSON string
        // body.
        val request = ApiUrl.buildUrl("/v9/discussion/${discussUuid}/add_comment").postJson(params.toJSONString())
        return SkyHttp.execute(request).map { ResponseParser.parse(it, AddCommentResponse::class.java) }
    }

    suspend fun toggleLike(discussUuid: String, liked: Boolean): Flow<LikeResponse> {
        // liked is the current state, so true undoes it. For discussUuid "abc" and liked true, the
        // path is "/v9/discussion/abc/undo_like".
        val path = "/v9/discussion/${discussUuid}${if (liked) "/undo_like" else "/like"}"
        val request = ApiUrl.url(path)
            .post(null)
        return SkyHttp.execute(request)
            .map {
                ResponseParser.parse(it, LikeResponse::class.java)
            }
    }

    suspend fun comments(discussUuid: String, cursor: String?): Flow<CommentListResponse> {
        val params = QueryParams()
        // A null or empty cursor sends no cursor parameter, which requests the first page.
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        val request = ApiUrl.url("/v10/collection_discussions/${discussUuid}/comments")
            .params(params)
            .build()

        return SkyHttp.execute(request)
            .map {
                ResponseParser.parse(it, CommentListResponse::class.java)
            }
    }

    suspend fun commentDetailPage(
        discussUuid: String,
        commentUuid: String,
        cursor: String?
    ): Flow<CommentDetailPageResponse> {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty()) {
            params.put("cursor", cursor)
        }
        // Lists the replies under one comment of the discussion, paged by the same cursor rule.
        val request = ApiUrl.url("/v10/collection_discussions/${discussUuid}/comments/${commentUuid}/reply_comments")
            .params(params)
            .build()

        return SkyHttp.execute(request)
            .map {
                ResponseParser.parse(it, CommentDetailPageResponse::class.java)
            }
    }

    suspend fun commentLike(commentUuid: String, liked: Boolean): Flow<LikeResponse> {
        // This follows the same toggle rule as toggleLike, applied to a single comment.
        val path = "/v9/discussion/comment/${commentUuid}${if (liked) "/undo_like" else "/like"}"
        val request = ApiUrl.url(path)
            .post(null)
        return SkyHttp.execute(request)
            .map {
                ResponseParser.parse(it, LikeResponse::class.java)
            }
    }
}
