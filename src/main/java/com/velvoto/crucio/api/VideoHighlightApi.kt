package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.ImageBean
import unnamed.JsonObjectBuilder
import unnamed.QueryParams

object VideoHighlightApi {

    // 视频片段
    /**
     * 获取合集视频片段列表。
     *
     * @param collectionUuid 合集 UUID。
     * @param cursor 分页游标。
     * @param sortType 排序类型。
     * @return 视频片段列表结果。
     */
    suspend fun getHighlights(
        collectionUuid: String,
        cursor: String?,
        sortType: String
    ): HighlightMappingFlow {
        val params = QueryParams()
        // Null and empty cursors are treated alike and both request the first page; the cursor
        // parameter is then omitted entirely.
        if (!cursor.isNullOrEmpty())
            params.addStringParam("cursor", cursor)
        // sort_type is sent on every request, including later pages, so the sort order stays the
        // same as the cursor advances.
        params.addStringParam("sort_type", sortType)

        val httpUri = ApiUrl.createApiUri("/v13/collections/$collectionUuid/story-highlights")
        // The query parameters have to be set before get() builds the request, or they would not
        // be part of it.
        httpUri.queryParams = params
        val request = httpUri.get()

        return HighlightMappingFlow(
            SkyHttpClient.requestFlow(request)
        )
    }

    /**
     * 获取单个片段详情。
     *
     * @param storyHighlightUuid 片段 UUID。
     * @return 片段详情。
     */
    suspend fun getHighlight(
        storyHighlightUuid: String
    ): HighlightFlow {
        val request = ApiUrl.createApiUri("/v13/story-highlights/$storyHighlightUuid").get()

        return HighlightFlow(
            SkyHttpClient.requestFlow(request)
        )
    }

    /**
     * 删除视频片段。
     *
     * @param storyHighlightUuid 片段 UUID。
     * @return 删除结果。
     */
    suspend fun highlightDelete(
        storyHighlightUuid: String
    ): VideoHighlightDeleteFlow {
        val request = ApiUrl.createApiUri("/v13/story-highlights/$storyHighlightUuid").delete()

        return VideoHighlightDeleteFlow(
            SkyHttpClient.requestFlow(request)
        )
    }

    /**
     * 点赞/取消点赞视频片段。
     *
     * @param storyHighlightUuid 片段 UUID。
     * @param isLiked 当前是否已点赞。
     * @return 点赞结果。
     */
    suspend fun toggleHighlightLike(
        storyHighlightUuid: String,
        isLiked: Boolean
    ): ToggleHighlightLikeFlow {
        // isLiked is the state before the toggle: already liked sends DELETE to remove the like,
        // otherwise PUT adds it. Passing the new state instead would reverse the action.
        val httpUri = ApiUrl.createApiUri("/v13/story-highlights/$storyHighlightUuid/like")
        val request = if (isLiked) {
            httpUri.delete()
        } else {
            // PUT carries no body; the target highlight is named only by the path.
            httpUri.request(null, "PUT")
        }

        // isLiked is handed on with the response, so the result can be read against the state that
        // was toggled.
        return ToggleHighlightLikeFlow(
            SkyHttpClient.requestFlow(request),
            isLiked
        )
    }

    // 评论
    /**
     * 获取视频片段评论列表。
     *
     * @param storyHighlightUuid 片段 UUID。
     * @param cursor 分页游标。
     * @return 评论列表结果。
     */
    suspend fun getComments(
        storyHighlightUuid: String,
        cursor: String?
    ): VideoHighlightCommentsFlow {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty())
            params.addStringParam("cursor", cursor)

        val httpUri = ApiUrl.createApiUri("/v13/story-highlights/$storyHighlightUuid/comments")
        httpUri.queryParams = params
        val request = httpUri.get()

        return VideoHighlightCommentsFlow(
            SkyHttpClient.requestFlow(request)
        )
    }

    /**
     * 新增视频片段评论。
     *
     * @param storyHighlightUuid 片段 UUID。
     * @param replyCommentUuid 被回复的评论 UUID。
     * @param text 评论文本。
     * @param image 评论配图资源。
     * @return 评论提交结果。
     */
    suspend fun addComment(
        storyHighlightUuid: String,
        replyCommentUuid: String?,
        text: String?,
        image: ImageBean?
    ): CommentMappedFlow {
        val httpUri = ApiUrl.createApiUri("/v13/story-highlights/$storyHighlightUuid/comments")

        // Each field is added only when present, so a null or empty reply UUID or text is left out
        // rather than sent as an empty value. If all three inputs are missing, the POST body is an
        // empty JSON object.
        val body = JsonObjectBuilder().apply {
            if (!replyCommentUuid.isNullOrEmpty()) {
                putString("reply_comment_uuid", replyCommentUuid)
            }
            if (!text.isNullOrEmpty()) {
                putString("text", text)
            }
            // Only the image UUID is sent, not the image data itself.
            if (image != null) {
                putString("image_uuid", image.uuid)
            }
        }
        val request = httpUri.request(body.toString(), "POST")

        return CommentMappedFlow(
            SkyHttpClient.requestFlow(request)
        )
    }

    /**
     * 点赞/取消点赞评论。
     *
     * @param commentUuid 评论 UUID。
     * @param isLiked 当前是否已点赞。
     * @return 点赞结果。
     */
    suspend fun commentLike(
        commentUuid: String,
        isLiked: Boolean
    ): ToggleHighlightLikeFlow {
        val httpUri = ApiUrl.createApiUri("/v13/story-highlight-comments/$commentUuid/like")
        // Same toggle rule as for highlights: isLiked is the current state, true unlikes with
        // DELETE and false likes with PUT.
        val request = if (isLiked) {
            httpUri.delete()
        } else {
            httpUri.request(null, "PUT")
        }

        // The reply has the highlight like's shape: the new count, with liked taken from isLiked.
        return ToggleHighlightLikeFlow(
            SkyHttpClient.requestFlow(request),
            isLiked
        )
    }

    /**
     * 删除评论。
     *
     * @param commentUuid 评论 UUID。
     * @return 删除结果。
     */
    suspend fun commentDelete(
        commentUuid: String
    ): CommentDeleteFlow {
        val request = ApiUrl.createApiUri("/v13/story-highlight-comments/$commentUuid").delete()

        return CommentDeleteFlow(
            SkyHttpClient.requestFlow(request)
        )
    }

    /**
     * 获取视频片段回复列表。
     *
     * @param storyHighlightUuid 片段 UUID。
     * @param parentCommentUuid 父评论 UUID。
     * @param cursor 分页游标。
     * @return 回复列表结果。
     */
    suspend fun getCommentReplies(
        storyHighlightUuid: String,
        parentCommentUuid: String,
        cursor: String?
    ): CommentRepliesFlow {
        val params = QueryParams()
        if (!cursor.isNullOrEmpty())
            params.addStringParam("cursor", cursor)

        // Replies are looked up by both the highlight UUID and the parent comment UUID, so the
        // parent comment has to belong to that highlight.
        val httpUri = ApiUrl.createApiUri("/v13/story-highlights/$storyHighlightUuid/comments/$parentCommentUuid/replies")
        httpUri.queryParams = params
        val request = httpUri.get()

        return CommentRepliesFlow(
            SkyHttpClient.requestFlow(request)
        )
    }
}
